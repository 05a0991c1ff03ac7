package app.login

import android.net.Uri
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.TimeUnit
import net.openid.appauth.connectivity.ConnectionBuilder

/**
 * AppAuth's connections: https, as AppAuth's default builder allows, and plain http only to this
 * machine (a loopback host), where res/raw/tenant_config_*.json points the sign-in server.
 */
object LoopbackConnectionBuilder : ConnectionBuilder {
    private val TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15).toInt()

    fun isLoopback(uri: Uri): Boolean =
        uri.host?.let { host -> runCatching { InetAddress.getByName(host).isLoopbackAddress }.getOrDefault(false) } ?: false

    override fun openConnection(uri: Uri): HttpURLConnection {
        require(uri.scheme == "https" || (uri.scheme == "http" && isLoopback(uri))) {
            "only https connections, or http to this machine, are permitted"
        }
        return (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
            instanceFollowRedirects = false
        }
    }
}
