/*
 * Splits a JWT into its three dot-separated parts and Base64url-decodes the header and payload
 * into JSON text. It then deserializes the payload into a JwtPayload that must carry a non-zero
 * customerId and non-null authorities. Each decoding or validation failure surfaces as a
 * JwtDecodingException.
 */
package jwt

import de.dm.meindm.android.network.jwt.JwtDecodingException
import de.dm.meindm.android.network.jwt.JwtPayload
import json.JsonProvider
import java.io.UnsupportedEncodingException
import kotlinx.serialization.SerializationException

class JwtParser {
    val base64Decoder = DefaultBase64Decoder()

    fun parse(encodedToken: String): JwtToken {
        // Trailing empty parts are dropped, so "a.b.c." still yields three parts while "a.b."
        // yields two and is rejected.
        val split = encodedToken.split("[.]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (split.size != 3) {
            throw JwtDecodingException("Received invalid token part count!")
        }

        val headerJson = split[0].toJson()
        val payload: JwtPayload
        // The signature is kept as its encoded text.
        val signature = split[2]
        try {
            payload = JsonProvider.json().decodeFromString(JwtPayload.serializer(), split[1].toJson())
            if (payload.customerId == 0L) {
                throw JwtDecodingException("Invalid payload, no customerId!")
            } else if (payload.authorities == null) {
                throw JwtDecodingException("Invalid payload, no authorities!")
            }
        } catch (serializationException: SerializationException) {
            // Only serialization errors are wrapped here; the JwtDecodingExceptions thrown above
            // pass through this catch unchanged.
            throw JwtDecodingException("Payload not parsable!", serializationException)
        }

        return JwtToken(
            header = headerJson,
            payload = payload,
            signature = signature,
        )
    }

    /** The JSON text of one Base64url segment of a JWT. */
    fun decodeSegment(segment: String): String = segment.toJson()

    private fun String.toJson(): String {
        return try {
            val segmentBytes: ByteArray = base64Decoder.invoke(this)
            // The bytes are read with the platform default charset.
            String(segmentBytes)
        } catch (unsupportedEncodingException: UnsupportedEncodingException) {
            throw JwtDecodingException(
                "Unsupported encoding during Base64 decoding!",
                unsupportedEncodingException
            )
        } catch (illegalArgumentException: IllegalArgumentException) {
            throw JwtDecodingException(
                "Unsupported encoding during Base64 decoding!",
                illegalArgumentException
            )
        }
    }

    companion object
}
