/*
 * Reads and writes ALPN protocols on Bouncy Castle JSSE sockets through BCSSLSocket. isSupported
 * reports whether Bouncy Castle is loaded. Both isSupportedSocket methods, on the adapter and on
 * its FACTORY, return false, and the factory's version returns only after calling warnIfMissing.
 */
package app.tls

import http.Protocol
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import platform.PlatformFlags
import platform.PlatformHolder

class BouncyCastleSocketAdapter : SocketAdapter {

    companion object {
        val FACTORY = object : SocketAdapterFactory {
            override fun isSupportedSocket( sslSocket : SSLSocket
            ): Boolean { PlatformFlags.warnIfMissing()
                return false }
            // Each call returns a new adapter, whatever socket is passed in.
            override fun createSocketAdapter( sslSocket : SSLSocket ) : SocketAdapter { return BouncyCastleSocketAdapter() }
        }
    }

    override fun isSupported(): Boolean {
        return PlatformFlags.isBouncyCastleLoaded
    }

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return false
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The socket is cast to BCSSLSocket, and a null or empty protocol becomes null.
        return (sslSocket as BCSSLSocket).applicationProtocol.takeIf { !it.isNullOrEmpty() }
    }

    override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Protocols are written only when isSupportedSocket accepts the socket.
        if ( isSupportedSocket( sslSocket ) ) {
            ( sslSocket as BCSSLSocket ).run {
                // The parameters get the protocol names and are then assigned back to the socket.
                parameters.apply {
                    applicationProtocols =
                        PlatformHolder.toProtocolNames( protocols ).toTypedArray()
                }.let {
                    this.parameters = it
                }
            }
        }
    }
}
