// Stand-in for the customer engagement HTTP API (Dynamic Yield's "choose" serve endpoint and its
// "collect" gateway: /engagement, /event, /pageview), which the app reaches through
// de.dm.om.omcustomerengagement.dynamicyield.DYNetworkDataSource. Not the real service: it keeps
// campaigns, assignments and received events in memory.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The engagement API. It holds campaigns (each with its variants and the selector groups it is
 * served to); `choose` gives each user one variant per matching campaign (an override set with
 * [override] wins; otherwise the first choice is kept for that user), and `collect` records what it
 * receives in [collected]. Mount [handler] under a prefix that ends in `/choose` or
 * `/collect/<kind>`, e.g. with [mount].
 */
class EngagementBackend {
    /** A campaign: [typeId] "ab-test" marks an A/B test, anything else is content personalization. */
    data class Campaign(val name: String, val typeId: String, val groups: List<String>, val variants: List<String>)

    /** One received collect call: [kind] is engagement, event or pageview; [userId] is the payload's dyid. */
    data class Collected(val kind: String, val userId: String, val body: JsonObject)

    private val campaigns = ConcurrentHashMap<String, Campaign>()
    private val overrides = ConcurrentHashMap<String, String>()
    private val assignments = ConcurrentHashMap<Pair<String, String>, String>()
    /** decisionId -> (campaign, variant) of each choice served, so engagements can be matched. */
    val decisions = ConcurrentHashMap<String, Pair<String, String>>()
    val collected = CopyOnWriteArrayList<Collected>()
    private val counter = AtomicInteger()

    fun putCampaign(name: String, typeId: String, groups: List<String>, vararg variants: String) {
        require(variants.isNotEmpty()) { "a campaign needs a variant" }
        campaigns[name] = Campaign(name, typeId, groups, variants.toList())
    }

    /** Serves [variant] for [campaign] to every user from now on; null ends the override. */
    fun override(campaign: String, variant: String?) {
        if (variant == null) overrides.remove(campaign) else overrides[campaign] = variant
    }

    /** The variant [userId] was given for [campaign], if any. */
    fun assignedVariant(userId: String, campaign: String): String? = assignments[userId to campaign]

    val handler = HttpHandler { exchange ->
        try {
            val path = exchange.requestURI.path
            when {
                exchange.requestMethod != "POST" -> respond(exchange, 405, null)
                exchange.requestHeaders.getFirst("Dy-Api-Key").isNullOrBlank() -> respond(exchange, 401, JsonObject())
                path.endsWith("/choose") -> choose(exchange)
                path.substringBeforeLast('/').endsWith("/collect") -> collect(exchange, path.substringAfterLast('/'))
                else -> respond(exchange, 404, JsonObject())
            }
        } finally {
            exchange.close()
        }
    }

    /** Mounts [handler] at `/<country>/dynamicYield/` for each country of the app's tenant configurations. */
    fun mount(server: HttpServer, countries: List<String> = COUNTRIES) {
        countries.forEach { server.createContext("/$it/dynamicYield/", handler) }
    }

    private fun choose(exchange: HttpExchange) {
        val payload = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
        val user = payload.obj("user")
        val userId = user?.str("dyid_server")?.ifEmpty { null } ?: user?.str("dyid")?.ifEmpty { null }
            ?: UUID.randomUUID().toString()
        val session = payload.obj("session")?.str("dy")?.ifEmpty { null } ?: UUID.randomUUID().toString()
        val selector = payload.obj("selector")
        val names = selector?.strings("names").orEmpty()
        val groups = selector?.strings("groups").orEmpty()

        val choices = JsonArray()
        campaigns.values
            .filter { it.name in names || it.groups.any(groups::contains) }
            .sortedBy { it.name }
            .forEach { campaign ->
                val variant = overrides[campaign.name]
                    ?: assignments.getOrPut(userId to campaign.name) { campaign.variants.random() }
                val decisionId = "${campaign.name}-${counter.incrementAndGet()}"
                decisions[decisionId] = campaign.name to variant
                choices.add(JsonObject().apply {
                    addProperty("id", campaign.variants.indexOf(variant))
                    addProperty("name", campaign.name)
                    addProperty("type", "DECISION")
                    addProperty("decisionId", decisionId)
                    add("groups", JsonArray().apply { campaign.groups.forEach(::add) })
                    add("variations", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("id", campaign.variants.indexOf(variant))
                            add("payload", JsonObject().apply {
                                addProperty("type", "CUSTOM_JSON")
                                add("data", JsonObject().apply {
                                    addProperty("typeId", campaign.typeId)
                                    addProperty("testId", campaign.name)
                                    addProperty("trackingId", campaign.name)
                                    addProperty("variant", variant)
                                })
                            })
                        })
                    })
                })
            }
        val response = JsonObject().apply {
            add("choices", choices)
            add("cookies", JsonArray().apply {
                add(cookie("_dyid_server", userId))
                add(cookie("_dyjsession", session))
            })
            add("warnings", JsonArray())
        }
        respond(exchange, 200, response)
    }

    private fun collect(exchange: HttpExchange, kind: String) {
        if (kind !in setOf("engagement", "event", "pageview")) return respond(exchange, 404, JsonObject())
        val payload = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
        val userId = payload.obj("user")?.str("dyid").orEmpty()
        if (userId.isEmpty()) {
            return respond(exchange, 422, JsonObject().apply { addProperty("error", "user.dyid is missing") })
        }
        collected += Collected(kind, userId, payload)
        respond(exchange, 204, null)
    }

    private fun cookie(name: String, value: String) = JsonObject().apply {
        addProperty("name", name); addProperty("value", value); addProperty("maxAge", "31536000")
    }

    private fun respond(exchange: HttpExchange, status: Int, body: JsonObject?) {
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        val bytes = body?.toString()?.toByteArray()
        exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
    }

    private fun JsonObject.obj(key: String) = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
    private fun JsonObject.str(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.strings(key: String) =
        get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }

    companion object {
        /** The countries of res/raw/tenant_config_<country>_*.json. */
        val COUNTRIES = listOf("at", "ba", "bg", "cz", "de", "hr", "pl", "rs", "si", "sk")
    }
}
