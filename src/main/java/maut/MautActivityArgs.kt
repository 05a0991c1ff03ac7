package maut

import android.os.Bundle
import androidx.navigation.NavArgs

/** MautActivity's intent extras (its navArgs): the id of the MAUT QR trigger, if the caller has one. */
data class MautActivityArgs(
    val optionalTriggerId: String? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MautActivityArgs {
            bundle.setClassLoader(MautActivityArgs::class.java.classLoader)
            return MautActivityArgs(bundle.getString("optionalTriggerId"))
        }
    }
}
