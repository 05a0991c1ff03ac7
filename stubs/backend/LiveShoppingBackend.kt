// Stand-in for the live shopping servers: the show player page (endpoints.liveShopping.player,
// playerV3, playerV4) that GaldalioFragment loads, and the MAUT trigger endpoints (endpoints.maut)
// that maut/trigger calls.
// - GET /<country>/liveShopping/<player>: the player page. Its scripts are the functions the app
//   calls (loadShow, checkGaldalioCompatibility, play, pause, PIPPlayer, minimizePIPPlayer, ...);
//   loadShow fetches the show from GET /<country>/liveShopping/shows/<id> and reports it to the
//   app's bridge (window.Android: onPlayerInitialized, onPlay, onCompatibilityCheck, ...).
// - GET /<country>/liveShopping/shows/<id>: one of [shows] as JSON (404 for an unknown id).
// - POST /<country>/maut/liveShoppingCouponsTrigger {customerId, payload{showId, context, title}}:
//   a live show's coupon, issued once per customer and show: SUCCESS the first time,
//   ALREADY_CREATED after; an archived show (context ARCHIVE) or an unknown show gets UNSUCCESSFUL.
//   Each call is counted in [couponTriggers].
// - POST /<country>/maut/appFocusTrigger {customerId}: counted in [appFocus] per customer (204).
// - POST /<country>/maut/qrTrigger {triggerId, customerId}: a QR code's coupon (MautActivity), issued
//   once per customer and trigger of [qrTriggers]: SUCCESS the first time, ALREADY_CREATED after;
//   an unknown trigger gets UNSUCCESSFUL with triggerType UNKNOWN.
// Mounted by standin/BackendServer.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class LiveShoppingBackend {

    class Show(val title: String, val live: Boolean)

    val shows = ConcurrentHashMap(mapOf("spring24" to Show("Spring make-up", live = true)))

    /** The coupons issued: customer id to the ids of the shows. */
    val coupons = ConcurrentHashMap<String, MutableSet<String>>()

    val appFocus = ConcurrentHashMap<String, Int>()

    /** The QR codes' triggers that hand out a coupon. */
    val qrTriggers: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { add("spring24-qr") }

    /** The QR coupons issued: customer id to the QR triggers' ids. */
    val qrCoupons = ConcurrentHashMap<String, MutableSet<String>>()

    /** The live-show coupon triggers received. */
    val couponTriggers = java.util.concurrent.atomic.AtomicInteger()

    fun mount(server: HttpServer, countries: List<String> = CouponsBackend.COUNTRIES) {
        countries.forEach {
            server.createContext("/$it/liveShopping/") { ex -> ex.use { e -> handleShopping(e) } }
            server.createContext("/$it/maut/") { ex -> ex.use { e -> handleMaut(e) } }
        }
    }

    private fun handleShopping(exchange: HttpExchange) {
        val rest = exchange.requestURI.path.split('/').drop(3)
        when {
            rest.size == 2 && rest[0] == "shows" -> {
                val show = shows[rest[1]] ?: return send(exchange, 404, null, null)
                val json = buildJsonObject { put("id", rest[1]); put("title", show.title); put("live", show.live) }
                send(exchange, 200, "application/json", json.toString())
            }
            rest.size == 1 && rest[0].startsWith("player") -> send(exchange, 200, "text/html", PLAYER_PAGE)
            else -> send(exchange, 404, null, null)
        }
    }

    private fun handleMaut(exchange: HttpExchange) {
        val body = runCatching { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }.getOrNull()
        val customerId = body?.get("customerId")?.jsonPrimitive?.content
        if (exchange.requestMethod != "POST" || customerId.isNullOrEmpty()) return send(exchange, 400, null, null)
        when (exchange.requestURI.path.substringAfterLast('/')) {
            "appFocusTrigger" -> {
                appFocus.merge(customerId, 1, Int::plus)
                send(exchange, 204, null, null)
            }
            "liveShoppingCouponsTrigger" -> {
                couponTriggers.incrementAndGet()
                val payload = body["payload"]?.jsonObject
                val showId = payload?.get("showId")?.jsonPrimitive?.content
                val status = when {
                    showId == null || shows[showId]?.live != true || payload["context"]?.jsonPrimitive?.content != "LIVE" -> "UNSUCCESSFUL"
                    coupons.getOrPut(customerId) { ConcurrentHashMap.newKeySet() }.add(showId) -> "SUCCESS"
                    else -> "ALREADY_CREATED"
                }
                send(exchange, 200, "application/json", buildJsonObject { put("status", status) }.toString())
            }
            "qrTrigger" -> {
                val triggerId = body["triggerId"]?.jsonPrimitive?.content
                val known = triggerId != null && triggerId in qrTriggers
                val status = when {
                    !known -> "UNSUCCESSFUL"
                    qrCoupons.getOrPut(customerId) { ConcurrentHashMap.newKeySet() }.add(triggerId) -> "SUCCESS"
                    else -> "ALREADY_CREATED"
                }
                val json = buildJsonObject { put("status", status); put("triggerType", if (known) "COUPON" else "UNKNOWN") }
                send(exchange, 200, "application/json", json.toString())
            }
            else -> send(exchange, 404, null, null)
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String?, text: String?) {
        if (text == null) return exchange.sendResponseHeaders(status, -1)
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private companion object {
        val PLAYER_PAGE = """
            <!DOCTYPE html>
            <html><head><meta name="viewport" content="width=device-width"></head>
            <body><video id="player" playsinline></video>
            <script>
              var show = null, video = document.getElementById('player'), mode = 'fullscreen';
              function loadShow(showId, tenant) {
                fetch('shows/' + encodeURIComponent(showId)).then(function (r) { return r.json(); }).then(function (s) {
                  show = s; Android.onPlayerInitialized(); play();
                });
              }
              function checkGaldalioCompatibility() { Android.onCompatibilityCheck(typeof video.play === 'function'); }
              function status() {
                Android.onPlaybackStatusReceived(!video.paused, false, video.muted, video.seeking, video.ended,
                  show !== null, video.playbackRate, video.clientWidth, video.clientHeight);
              }
              function play() { if (show) { Android.onPlay(show.id, show.title, show.live); Android.onPlayerResume(); status(); } }
              function pause() { video.pause(); Android.onPlayerPause(); status(); }
              function setMode(m) { mode = m; Android.onPlayerModeChanged(m === 'pip'); }
              function minimizePIPPlayer() { setMode('pip'); }
              function maximizePIPPlayer() { setMode('fullscreen'); }
              function PIPPlayer(corner) { var r = video.getBoundingClientRect(); Android.onPlayerPositionUpdate(r.left, r.top, r.width, r.height); }
              function getPositionOfPIPPlayer() { PIPPlayer(); }
              function discardPIPPlayer() { video.pause(); Android.onPlayerClose(); }
              function hidePlayerUI() { video.controls = false; }
              function showPlayerUI() { video.controls = true; }
            </script></body></html>
        """.trimIndent()
    }
}
