// Stand-in for the app's backend HTTP servers and its sign-in server, served on this machine
// (localhost, port 18080 by default) where res/raw/tenant_config_*.json points every base URL:
// http://localhost:18080/<country>/<server>/... It serves the kill switch (a level that a test or
// the runner sets; 204 while none is set) and, under /<country>/curity/, the OpenID Connect sign-in
// server (SignInServer). Backend endpoints reject a bearer token that the sign-in server did not
// issue or no longer accepts (401), as resource servers do. Tests and the runner start and stop it.
package standin

import backend.CouponsBackend
import backend.EngagementBackend
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class BackendServer(val port: Int = 18080) : AutoCloseable {

    /** One request as the server received it: method, path and Authorization header. */
    data class Received(val method: String, val path: String, val authorization: String?)

    /** The kill switch level served to every country (NONE, INFO or BLOCK); null serves 204. */
    @Volatile
    var killSwitchLevel: String? = null

    val signIn = SignInServer()

    /** The coupons and customer-engagement APIs, each under its own path (stubs/backend). */
    val coupons = CouponsBackend.withSampleCoupons()
    val engagement = EngagementBackend()
    /** The Scan & Go backend, under each country's endpoints.bff.zalmeLia. */
    val scanGo = backend.ScanGoBackend()
    /** The nonce tokens for pages opened with the signed-in session (endpoints.curity.obvoTro). */
    val obvoTro = backend.ObvoTroBackend(signIn::acceptsIdToken)
    /** The remote config values (stubs/backend/RemoteConfigBackend). */
    val remoteConfig = backend.RemoteConfigBackend()
    /** The customer backend and the paper receipt setting (stubs/backend/CustomerBackend). */
    val customers = backend.CustomerBackend { signIn.customerOf(it)?.customerId }
    /** The live show player page and the MAUT triggers (stubs/backend/LiveShoppingBackend). */
    val liveShopping = backend.LiveShoppingBackend()

    /** Every request received, in order. */
    val received: MutableList<Received> = CopyOnWriteArrayList()

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    fun start(): BackendServer {
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-standin").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            coupons.mount(this)
            engagement.mount(this)
            listOf("at", "ba", "bg", "cz", "de", "hr", "pl", "rs", "si", "sk").forEach {
                createContext("/$it/bff/zalmeLia") { ex -> received += Received(ex.requestMethod, ex.requestURI.path, ex.requestHeaders.getFirst("Authorization")); scanGo.handle(ex) }
            }
            backend.DocumentsBackend(signIn::acceptsAccessToken).mount(this)
            obvoTro.mount(this)
            remoteConfig.mount(this)
            customers.mount(this)
            liveShopping.mount(this)
            backend.MaintenanceBackend.mount(this)
            this.executor = pool
            start()
        }
        executor = pool
        return this
    }

    override fun close() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val authorization = exchange.requestHeaders.getFirst("Authorization")
        received += Received(exchange.requestMethod, path, authorization)
        // /<country>/<server>/<rest>
        val parts = path.trim('/').split('/', limit = 3)
        if (parts.size < 3) return send(exchange, 404, null)
        val (country, serverName, rest) = parts
        val base = "http://${exchange.requestHeaders.getFirst("Host") ?: "localhost:$port"}/$country/$serverName"

        if (serverName == "curity") {
            val reply = signIn.handle(base, exchange.requestMethod, rest, query(exchange.requestURI.rawQuery), form(exchange), authorization)
            reply.location?.let { exchange.responseHeaders.add("Location", it) }
            reply.challenge?.let { exchange.responseHeaders.add("WWW-Authenticate", it) }
            return send(exchange, reply.status, reply.json)
        }

        // A presented bearer token must be one the sign-in server accepts.
        if (authorization != null && !signIn.acceptsAccessToken(authorization.removePrefix("Bearer ").trim())) {
            exchange.responseHeaders.add("WWW-Authenticate", "Bearer error=\"invalid_token\"")
            return send(exchange, 401, buildJsonObject { put("error", "invalid_token") }.toString())
        }

        when ("$serverName/$rest") {
            "killswitch/killswitch/url" -> {
                val level = killSwitchLevel
                if (level == null) send(exchange, 204, null)
                else send(exchange, 200, buildJsonObject { put("level", level) }.toString())
            }
            else -> send(exchange, 404, null)
        }
    }

    private fun send(exchange: HttpExchange, status: Int, json: String?) {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1)
        } else {
            val bytes = json.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun form(exchange: HttpExchange): Map<String, String> =
        if (exchange.requestMethod == "POST") query(exchange.requestBody.readBytes().decodeToString()) else emptyMap()

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            val value = it.substringAfter('=', "")
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
}
