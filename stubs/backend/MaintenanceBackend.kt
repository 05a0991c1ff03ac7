// Stand-in for the maintenance message endpoint of the app's settings service (the tenant
// configurations' settings.endpoint, /<country>/settings/maintenanceMessages): GET answers the
// country's current message as {"malfunctionType", "message", "id"}, or {} while none is
// published. A test or the runner publishes and withdraws messages. Mounted by standin/BackendServer;
// each server starts with no message.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object MaintenanceBackend {

    data class Message(val id: String, val malfunctionType: String, val message: String)

    /** The message each country (its path segment, e.g. "de") shows now. */
    private val current = ConcurrentHashMap<String, Message>()
    private val ids = AtomicInteger()

    /** The GET requests answered since the server started. */
    val fetches = AtomicInteger()

    /** Publishes [message] for [country] in place of the one before; each gets a new id. */
    fun publish(country: String, message: String, malfunctionType: String = "MAINTENANCE"): Message =
        Message(ids.incrementAndGet().toString(), malfunctionType, message).also { current[country] = it }

    fun withdraw(country: String) {
        current.remove(country)
    }

    /** The countries of the tenant configurations. */
    val countries = listOf("at", "ba", "bg", "cz", "de", "hr", "pl", "rs", "si", "sk")

    fun mount(server: HttpServer) {
        current.clear()
        fetches.set(0)
        countries.forEach { country ->
            server.createContext("/$country/settings/maintenanceMessages") { exchange -> exchange.use { handle(country, it) } }
        }
    }

    private fun handle(country: String, exchange: HttpExchange) {
        if (exchange.requestMethod != "GET") return exchange.sendResponseHeaders(405, -1)
        fetches.incrementAndGet()
        val body = buildJsonObject {
            current[country]?.let {
                put("malfunctionType", it.malfunctionType)
                put("message", it.message)
                put("id", it.id)
            }
        }.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
