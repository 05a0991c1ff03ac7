// Stand-in for the coupon backend that the app reaches at endpoints.coupons of its configuration
// (res/raw/tenant_config_*.json: http://localhost:18080/<country>/coupons/coupons). It holds a
// coupon list and each coupon's activation state in memory:
//   GET  /<country>/coupons/coupons                      the coupons still valid, as CouponApiModel
//   POST /<country>/coupons/coupons/<couponId>/activation activates one (its _links.request_redemption)
// Activation of an unknown coupon answers 404 with CouponError "CAM-00010", of an expired one 410
// with "CAM-00012" (two of the codes the app's CouponError maps; which code means what is this
// stand-in's choice). Mount with CouponsBackend(...).mount(server).
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class CouponsBackend(private val now: () -> Long = System::currentTimeMillis) : HttpHandler {

    enum class Kind { DM, PAYBACK }

    /** One coupon the backend holds; [activated] changes on activation, [validUntil] on [expire]. */
    data class Coupon(
        val couponId: String,
        val couponCode: String,
        val headline: String,
        val description: String,
        val kind: Kind,
        val validFrom: Long,
        var validUntil: Long,
        val rank: Int,
        val discount: String? = null,
        var activated: Boolean = false,
    )

    private val coupons = LinkedHashMap<String, Coupon>()

    fun add(coupon: Coupon): Coupon = synchronized(coupons) { coupons[coupon.couponId] = coupon; coupon }

    /** A dm coupon valid from a day ago for [days] more days. */
    fun addDmCoupon(couponId: String, headline: String, discount: String, days: Int = 14): Coupon =
        add(Coupon(couponId, "DM-$couponId", headline, "$headline, in store and online", Kind.DM,
            now() - TimeUnit.DAYS.toMillis(1), now() + TimeUnit.DAYS.toMillis(days.toLong()), coupons.size + 1, discount))

    /** A PAYBACK coupon valid from a day ago for [days] more days. */
    fun addPaybackCoupon(couponId: String, headline: String, days: Int = 14): Coupon =
        add(Coupon(couponId, "PB-$couponId", headline, "$headline with PAYBACK", Kind.PAYBACK,
            now() - TimeUnit.DAYS.toMillis(1), now() + TimeUnit.DAYS.toMillis(days.toLong()), coupons.size + 1))

    /** Lets the coupon run out now: it leaves the list and its activation is refused. */
    fun expire(couponId: String) = synchronized(coupons) { coupons[couponId]?.validUntil = now() - 1 }

    fun isActivated(couponId: String): Boolean = synchronized(coupons) { coupons[couponId]?.activated == true }

    /** Serves the coupon paths under /<country>/coupons for each of [countries]. */
    fun mount(server: HttpServer, countries: List<String> = COUNTRIES) {
        countries.forEach { server.createContext("/$it/coupons", this) }
    }

    override fun handle(exchange: HttpExchange) {
        exchange.use {
            val parts = it.requestURI.path.trim('/').split('/')
            // <country>/coupons/coupons[/<couponId>/activation]
            when {
                parts.size == 3 && parts[1] == "coupons" && parts[2] == "coupons" && it.requestMethod == "GET" ->
                    send(it, 200, list(baseUrl(it, parts[0])))
                parts.size == 5 && parts[2] == "coupons" && parts[4] == "activation" && it.requestMethod == "POST" ->
                    activate(it, parts[3])
                else -> send(it, 404, error("COM-00001", "No such resource: ${it.requestMethod} ${it.requestURI.path}"))
            }
        }
    }

    private fun activate(exchange: HttpExchange, couponId: String) {
        val answer: Pair<Int, JsonObject> = synchronized(coupons) {
            val coupon = coupons[couponId]
            when {
                coupon == null -> 404 to error("CAM-00010", "Unknown coupon $couponId")
                coupon.validUntil <= now() -> 410 to error("CAM-00012", "Coupon $couponId has expired")
                else -> {
                    coupon.activated = true
                    200 to buildJsonObject { put("couponId", couponId); put("activated", true) }
                }
            }
        }
        send(exchange, answer.first, answer.second)
    }

    private fun list(baseUrl: String): JsonObject {
        val valid = synchronized(coupons) { coupons.values.filter { it.validUntil > now() }.map { it.copy() } }
        return buildJsonObject {
            put("dmCoupons", buildJsonArray { valid.filter { it.kind == Kind.DM }.forEach { add(json(it, baseUrl)) } })
            put("paybackCoupons", buildJsonArray { valid.filter { it.kind == Kind.PAYBACK }.forEach { add(json(it, baseUrl)) } })
            put("serverTimestamp", date(now()))
        }
    }

    private fun json(coupon: Coupon, baseUrl: String) = buildJsonObject {
        put("couponId", coupon.couponId)
        put("couponCode", coupon.couponCode)
        put("headline", coupon.headline)
        put(if (coupon.kind == Kind.DM) "description" else "couponDescription", coupon.description)
        put("validFrom", date(coupon.validFrom))
        put("validUntil", date(coupon.validUntil))
        put("creationDate", date(coupon.validFrom))
        put("rank", coupon.rank)
        put("activated", coupon.activated)
        if (coupon.kind == Kind.DM) {
            put("programType", "MEIN_DM")
            put("redemptionChannel", "ONLINE_UND_FILIALE")
            coupon.discount?.let { put("promotionDiscountValueDisplay", it) }
        }
        putJsonObject("_links") {
            putJsonObject("request_redemption") { put("href", "$baseUrl/${coupon.couponId}/activation") }
        }
    }

    private fun error(code: String, message: String) = buildJsonObject { put("errorCode", code); put("errorMessage", message) }

    // The links point back at the host the app called, so no address is fixed here.
    private fun baseUrl(exchange: HttpExchange, country: String) =
        "http://${exchange.requestHeaders.getFirst("Host")}/$country/coupons/coupons"

    private fun date(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    private fun send(exchange: HttpExchange, status: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        /** The countries of res/raw/tenant_config_*.json. */
        val COUNTRIES = listOf("at", "ba", "bg", "cz", "de", "hr", "pl", "rs", "si", "sk")

        /** A backend holding a few coupons, for the shared stand-in server. */
        fun withSampleCoupons(): CouponsBackend = CouponsBackend().apply {
            addDmCoupon("1001", "10 % on hair care", "10 %")
            addDmCoupon("1002", "2 EUR off baby food", "2 EUR")
            addPaybackCoupon("2001", "10x PAYBACK points on cosmetics")
        }
    }
}
