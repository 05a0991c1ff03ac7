/*
 * Serializes the kill switch proto for DataStore: reads parse the stored bytes, writes emit the
 * message's bytes, and the proto's default instance is the default value.
 */
package app.datasource

import androidx.datastore.core.Serializer
import de.dm.meindm.android.killswitch.datastore.KillSwitch.KillSwitchProto
import java.io.InputStream
import java.io.OutputStream

/**
 * Serializer holding hard-coded defaults for [KillSwitchProto]
 */
object KillSwitchDefaults : Serializer<KillSwitchProto> {
    /**
     * Default proto object for kill switch
     */
    override val defaultValue: KillSwitchProto = KillSwitchProto.getDefaultInstance()

    /**
     * Parses the whole stream as one KillSwitchProto message.
     */
    override suspend fun readFrom(input: InputStream): KillSwitchProto = KillSwitchProto.parseFrom(input)

    /**
     * Writes the protobuf wire format that readFrom parses back.
     */
    override suspend fun writeTo(t: KillSwitchProto, output: OutputStream) = t.writeTo(output)
}
