/*
 * Sets up ALPN on SSL sockets through the platform SSLSockets and SSLParameters APIs. isSupported
 * requires Conscrypt to be present and Android Q or later. configureProtocols prepares the socket
 * and writes the protocol names into its parameters, and getSelectedProtocol reads back the
 * negotiated protocol.
 */
package app.tls

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import http.Protocol
import java.io.IOException
import javax.net.ssl.SSLSocket
import platform.PlatformHolder

@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean {
        return PlatformHolder.isConscryptPresent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // A null or empty negotiated protocol is reported as null.
        return sslSocket.applicationProtocol.takeIf { !it.isNullOrEmpty() }
    }

    @SuppressLint("NewApi")
    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        try {
            SslSocketSetup.prepare( sslSocket )
            val sslSocketParameters = sslSocket.sslParameters
            // The parameters are read, edited and written back, and the change reaches the socket
            // only through the setter.
            sslSocketParameters.applicationProtocols =
                PlatformHolder.toProtocolNames( protocols ).toTypedArray()
            sslSocket.sslParameters = sslSocketParameters
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from the setup is surfaced as an IOException with the
            // original exception as its cause.
            throw IOException( "Android internal error", e )
        }
    }
}
