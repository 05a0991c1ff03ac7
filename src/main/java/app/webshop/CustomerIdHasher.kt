package app.webshop

import java.security.MessageDigest

/** The customer id as the webshop receives it: its SHA-256 digest, in lower-case hex. */
internal object CustomerIdHasher {
    fun getCustomerIdHash(customerId: String): String =
        MessageDigest.getInstance("SHA-256").digest(customerId.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
