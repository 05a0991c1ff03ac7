/*
 * Groups the given CA certificates by subject name. Given a certificate, it returns the first CA
 * whose subject equals the certificate's issuer and whose public key verifies its signature, or
 * null if none qualifies. Equality and hashing compare only that grouping.
 */
package app.tls.chain

import okhttp3.internal.tls.TrustRootIndex
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Finds the issuer of a certificate among the given CA certificates by subject name,
 * confirming the match by verifying the certificate's signature.
 */
internal class IssuerCertificateIndex(vararg caCerts: X509Certificate) : TrustRootIndex {

    private val issuersByPrincipal = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()

    init {
        for (ca in caCerts) {
            val subject = ca.subjectX500Principal
            // Insertion-ordered sets keep candidates in constructor order and drop duplicate
            // certificates.
            issuersByPrincipal.getOrPut(subject) { LinkedHashSet() }.add(ca)
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val candidates = issuersByPrincipal[issuer] ?: return null
        for (candidate in candidates) {
            try {
                // verify throws when the key does not match, so that candidate is skipped and the
                // next one is tried.
                cert.verify(candidate.publicKey)
                return candidate
            } catch (e: Exception) {
                // continue
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
            (other is IssuerCertificateIndex && other.issuersByPrincipal == this.issuersByPrincipal)

    override fun hashCode(): Int = issuersByPrincipal.hashCode()
}
