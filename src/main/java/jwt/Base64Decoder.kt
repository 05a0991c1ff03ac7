/*
 * Decodes a string as URL-safe Base64 into raw bytes.
 */
package jwt

import android.util.Base64

class DefaultBase64Decoder : (String) -> ByteArray {
    override fun invoke(string: String): ByteArray = Base64.decode(string, Base64.URL_SAFE)
}
