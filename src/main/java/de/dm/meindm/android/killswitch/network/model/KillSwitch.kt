/*
 * Holds a kill-switch level that kotlinx.serialization can serialize and that can be passed in an
 * Android Parcel. Only the level's enum name is written to the parcel.
 */
package de.dm.meindm.android.killswitch.network.model

import android.os.Parcel
import android.os.Parcelable

import killswitch.KillSwitchLevel

import kotlinx.serialization.Serializable

@Serializable
data class KillSwitch(
    val level: KillSwitchLevel
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(level.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KillSwitch> = Creator()
    }

    class Creator : Parcelable.Creator<KillSwitch> {
        override fun createFromParcel(parcel: Parcel): KillSwitch {
            // readString()!! throws if the parcel holds null. valueOf throws
            // IllegalArgumentException when the name matches no KillSwitchLevel constant, so the
            // writer and reader must use the same enum.
            return KillSwitch(KillSwitchLevel.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<KillSwitch?> {
            return arrayOfNulls(size)
        }
    }
}
