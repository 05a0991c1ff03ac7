// Stand-in for the customer backend (BFF customer, endpoints.bff.customer) and the paper receipt
// setting service (endpoints.fennetec.fennetec). Both need a bearer token of the signed-in customer
// (401 otherwise). It keeps one record per customer id: display name, paper receipt setting
// (print or reject), PAYBACK binding and glueckskind membership.
// - POST /<country>/bff/customer/url: answers the customer with its services and a fresh POSMID
//   identification for the app's uniqueAppId: a token valid for one hour and the two QR codes
//   (print / reject receipt), which carry the customer id, the token and the choice (and the cart id
//   when the request names the Scan & Go cart being paid).
// - POST /<country>/fennetec/fennetec {"printBon": true|false}: stores the setting (204).
// - POST /<country>/account/activate {"customerId", "token"} (endpoints.account.activate, no bearer
//   token): activates an account registered with [startRegistration] when the token is the one it
//   issued (204); a wrong token or an unknown customer 400, an account already active 409.
// Mounted by standin/BackendServer.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class CustomerBackend(private val customerOf: (token: String) -> Long?) {

    /** A customer's record. paybackCardEan blank: no PAYBACK binding. */
    class Record(
        @Volatile var name: String,
        @Volatile var printReceipt: Boolean = true,
        @Volatile var paybackCardEan: String = "",
        @Volatile var glueckskind: Boolean = false,
    )

    val customers = ConcurrentHashMap<Long, Record>()

    /** Registered accounts awaiting activation: customer id to the token of the registration link. */
    private val pendingActivations = ConcurrentHashMap<Long, String>()

    /** Accounts activated through the activation endpoint. */
    val activated: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** Registers an account for [customerId] and returns the activation token its link carries. */
    fun startRegistration(customerId: Long): String =
        UUID.randomUUID().toString().also { pendingActivations[customerId] = it }

    /** The record of [customerId]; a customer seen the first time gets a name from its id. */
    fun customer(customerId: Long): Record = customers.getOrPut(customerId) { Record("Customer $customerId") }

    fun mount(server: HttpServer, countries: List<String> = CouponsBackend.COUNTRIES) {
        countries.forEach {
            server.createContext("/$it/bff/customer/") { ex -> ex.use { e -> handle(e) } }
            server.createContext("/$it/fennetec/") { ex -> ex.use { e -> handle(e) } }
            server.createContext("/$it/account/activate") { ex -> ex.use { e -> activate(e) } }
        }
    }

    private fun handle(exchange: HttpExchange) {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val customerId = token?.let(customerOf) ?: return send(exchange, 401, null)
        val body = exchange.requestBody.readBytes().decodeToString()
        val request = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
        if (exchange.requestMethod != "POST" || request == null) return send(exchange, 400, null)
        val record = customer(customerId)
        when (exchange.requestURI.path.split('/').getOrNull(2)) {
            "bff" -> send(exchange, 200, customerJson(customerId, record, request))
            "fennetec" -> {
                val print = request["printBon"]?.jsonPrimitive?.boolean ?: return send(exchange, 400, null)
                record.printReceipt = print
                send(exchange, 204, null)
            }
            else -> send(exchange, 404, null)
        }
    }

    private fun activate(exchange: HttpExchange) {
        val request = runCatching { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }.getOrNull()
        val customerId = request?.get("customerId")?.jsonPrimitive?.content?.toLongOrNull()
        val token = request?.get("token")?.jsonPrimitive?.content
        if (exchange.requestMethod != "POST" || customerId == null || token == null) return send(exchange, 400, null)
        if (customerId in activated) return send(exchange, 409, null)
        if (!pendingActivations.remove(customerId, token)) return send(exchange, 400, null)
        activated += customerId
        send(exchange, 204, null)
    }

    private fun customerJson(customerId: Long, record: Record, request: JsonObject): String {
        val appId = request["identification"]?.jsonObject?.get("uniqueAppId")?.jsonPrimitive?.content.orEmpty()
        // A Scan & Go checkout names its cart: the till's code then carries that session too.
        val cartId = (request["cart"] as? JsonObject)?.get("cartId")?.jsonPrimitive?.content
        val posmidToken = UUID.nameUUIDFromBytes("$customerId/$appId/${System.nanoTime()}".toByteArray()).toString()
        val expiration = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ROOT)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 3_600_000))
        return buildJsonObject {
            put("name", record.name)
            put("customerId", customerId.toString())
            putJsonObject("services") {
                putJsonObject("payback") {
                    if (record.paybackCardEan.isBlank()) put("state", "NO_ACCOUNT_BINDING")
                    else { put("state", "BOUND"); put("mainCardEan", record.paybackCardEan); put("accountId", "pb-$customerId") }
                }
                putJsonObject("glueckskind") { put("state", if (record.glueckskind) "YES" else "NO") }
                putJsonObject("fennetec") { put("state", if (record.printReceipt) "YES" else "NO") }
            }
            putJsonObject("identification") {
                putJsonObject("qrCode") {
                    put("printFennetec", qrCode(customerId, posmidToken, print = true, cartId))
                    put("rejectFennetec", qrCode(customerId, posmidToken, print = false, cartId))
                }
                put("token", posmidToken)
                put("expiration", expiration)
            }
            putJsonArray("childApiExceptions") {}
            putJsonObject("caching") { putJsonObject("kuba") { put("lastModified", "2026-01-01T00:00:00.000Z") } }
        }.toString()
    }

    companion object {
        /** What a customer QR code carries: the customer id, the POSMID token, the receipt choice and, at a Scan & Go checkout, the cart id. */
        fun qrCode(customerId: Long, posmidToken: String, print: Boolean, cartId: String? = null) =
            "$customerId;$posmidToken;${if (print) "PRINT" else "REJECT"}" + (cartId?.let { ";$it" } ?: "")
    }

    private fun send(exchange: HttpExchange, status: Int, json: String?) {
        if (json == null) return exchange.sendResponseHeaders(status, -1)
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
