// Stand-in for the remote config backend (Firebase Remote Config's fetch, not served):
// GET /remoteConfig answers the current [values] as a JSON object of strings; every fetch is
// counted in [fetches]. A test or the runner changes [values]. Mounted by standin/BackendServer.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class RemoteConfigBackend : HttpHandler {

    val values: MutableMap<String, String> = ConcurrentHashMap()

    val fetches = AtomicInteger()

    fun mount(server: HttpServer) {
        server.createContext("/remoteConfig", this)
    }

    override fun handle(exchange: HttpExchange) = exchange.use {
        if (it.requestMethod != "GET") return@use it.sendResponseHeaders(405, -1)
        fetches.incrementAndGet()
        val body = JsonObject(values.mapValues { (_, v) -> JsonPrimitive(v) }).toString().toByteArray()
        it.responseHeaders.add("Content-Type", "application/json")
        it.sendResponseHeaders(200, body.size.toLong())
        it.responseBody.write(body)
    }
}
