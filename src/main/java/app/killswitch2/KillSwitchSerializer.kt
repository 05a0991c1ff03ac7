/*
 * Stores the kill-switch protobuf message for an androidx DataStore through okio streams. readFrom
 * parses the stored bytes and writeTo streams the message back out. When nothing is stored yet,
 * DataStore falls back to defaultValue from KillSwitchDefaults.
 */
package app.killswitch2

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.okio.OkioSerializer
import app.datasource.KillSwitchDefaults
import de.dm.meindm.android.killswitch.datastore.KillSwitch.KillSwitchProto
import java.math.BigInteger
import okio.BufferedSink
import okio.BufferedSource

class KillSwitchSerializer : OkioSerializer<KillSwitchProto> {
  override val defaultValue: KillSwitchProto
    get() = KillSwitchDefaults.defaultValue

  override suspend fun readFrom(source: BufferedSource): KillSwitchProto {
    try {
      return KillSwitchProto.parseFrom(source.inputStream())
    } catch (exception: Exception) {
      // Wrapping every parse failure in CorruptionException lets DataStore handle it as corrupt
      // data instead of as a generic error.
      throw CorruptionException("Cannot read proto.", exception)
    }
  }

  override suspend fun writeTo(t: KillSwitchProto, sink: BufferedSink) {
    val osa = sink.outputStream()
    return t.writeTo(osa)
  }


  companion object {

    @JvmStatic
    fun parseHexOrZero(): BigInteger {
      return try {
        BigInteger(null, 16)
      } catch (err: NumberFormatException) {
        BigInteger.ZERO
      } catch (npe: NullPointerException) {
        BigInteger.ZERO
      } catch (e: ArithmeticException) {
        BigInteger.ZERO
      }
    }
  }
}
