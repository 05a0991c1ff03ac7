// Stand-in for the backend's nonce token endpoint (endpoints.curity.obvoTro), which hands the app a
// one-time token for opening a web page in the signed-in customer's session:
// POST /<country>/curity/obvoTro with {"id-token": "<ID token>"} answers {"nonce-token": "<token>"}
// when the ID token is one the sign-in stand-in signed, 401 otherwise; a body without "id-token"
// is 400. The web side redeems a token once ([redeem]). Mounted by standin/BackendServer.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class ObvoTroBackend(private val acceptsIdToken: (String) -> Boolean) : HttpHandler {

    private val random = SecureRandom()

    /** Nonce tokens issued and not yet redeemed, with the ID token each was issued for. */
    val issued: MutableMap<String, String> = ConcurrentHashMap()

    fun mount(server: HttpServer, countries: List<String> = CouponsBackend.COUNTRIES) {
        countries.forEach { server.createContext("/$it/curity/obvoTro", this) }
    }

    /** The web page's side: a nonce token works once. */
    fun redeem(nonceToken: String): Boolean = issued.remove(nonceToken) != null

    override fun handle(exchange: HttpExchange) = exchange.use {
        if (it.requestMethod != "POST") return@use it.sendResponseHeaders(405, -1)
        val idToken = runCatching {
            Json.parseToJsonElement(it.requestBody.readBytes().decodeToString()).jsonObject["id-token"]?.jsonPrimitive?.content
        }.getOrNull()
        when {
            idToken == null -> it.sendResponseHeaders(400, -1)
            !acceptsIdToken(idToken) -> it.sendResponseHeaders(401, -1)
            else -> {
                val nonce = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also { b -> random.nextBytes(b) })
                issued[nonce] = idToken
                val bytes = buildJsonObject { put("nonce-token", nonce) }.toString().toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(200, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }
}
