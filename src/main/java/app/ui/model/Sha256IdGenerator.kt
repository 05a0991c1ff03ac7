/*
 * Supplies title and subtitle as the SHA-256 hex of a fresh random UUID string, so every read
 * returns a new 64-character value.
 */
package app.ui.model

import java.security.MessageDigest
import java.util.UUID

class Sha256IdGenerator : LabeledItem {

    override fun getTitle(): String = sha256Hex(UUID.randomUUID().toString())

    override fun getSubtitle(): String = sha256Hex(UUID.randomUUID().toString())

    companion object {
        @JvmStatic
        fun sha256Hex(input: String): String {
            // Hashes the UTF-8 bytes of the input; each of the 32 digest bytes prints as exactly
            // two characters, so 10 becomes 0a and -1 becomes ff.
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(input.toByteArray(Charsets.UTF_8))

            // lowercase hex encoding of the digest bytes
            return digest.fold(initial = "") { str, byte ->
                str + "%02x".format(byte)
            }
        }
    }
}
