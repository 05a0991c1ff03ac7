/*
 * Verifies a server certificate chain for a host through X509TrustManagerExtensions and returns
 * the chain that the extensions produce. A CertificateException is rethrown as an
 * SSLPeerUnverifiedException with the original as its cause. Two adapters are equal when they wrap
 * the same trust manager instance, and hashCode uses that instance's identity hash so it agrees
 * with equals.
 */
package app.tls

import android.net.http.X509TrustManagerExtensions
import app.tls.chain.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class TrustManagerAdapter(
    val trustManager : X509TrustManager,
    val x509TrustManagerExtensions : X509TrustManagerExtensions,
) : CertificateChainCleaner() {

    @Throws(SSLPeerUnverifiedException::class)
    override fun verifyChain(
        hostname: String,
        chain: List<Certificate>,
    ): List<Certificate> {

        (chain as List<X509Certificate>).toTypedArray().also {
            try {
                // The returned list is the extensions' result, not the input chain.
                return x509TrustManagerExtensions.checkServerTrusted( it, "RSA", hostname )
            } catch ( ce : CertificateException ) {
                return SSLPeerUnverifiedException( ce.message ).also { e ->
                    e.initCause( ce )
                }.let { ex ->
                    throw ex
                }
            }
        }
    }

    override fun equals( other: Any? ) : Boolean {
        return other is TrustManagerAdapter && other.trustManager === trustManager
    }

    override fun hashCode(): Int = System.identityHashCode(trustManager)
}
