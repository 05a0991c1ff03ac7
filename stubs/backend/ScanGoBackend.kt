// Stand-in for the Scan & Go ("ZalmeLia") backend the app calls at endpoints.bff.zalmeLia:
// GET /config (stores), POST /cart/product (product lookup + add), GET /cart,
// PATCH /cart/product/{gtin}?quantity=n (0 deletes) and GET /cart/summary.
// It keeps one real cart per store id (storeId header) and computes prices and the summary from it.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.URLDecoder
import java.util.Locale

/**
 * The Scan & Go backend: one [HttpHandler] for everything under a tenant's zalmeLia base path
 * (e.g. "/de/bff/zalmeLia"). Mount it with `server.createContext(ScanGoBackend.BASE_PATH, backend)`
 * or any other prefix: it routes on the path part after the last "/zalmeLia".
 */
class ScanGoBackend : HttpHandler {
    data class Store(val storeId: String, val street: String, val zip: String, val city: String, val lat: Double, val lon: Double)
    data class Product(val gtin: String, val title: String, val priceCents: Int, val depositCents: Int = 0)

    /** The stores the stand-in knows. */
    val stores = listOf(
        Store("1234", "Karlstraße 1", "76133", "Karlsruhe", 49.0069, 8.4037),
        Store("2345", "Marienplatz 8", "80331", "München", 48.1374, 11.5755),
        Store("3456", "Königstraße 20", "70173", "Stuttgart", 48.7784, 9.1800),
    )

    /** The product catalogue: lookups by GTIN. */
    val products = listOf(
        Product("4058172268717", "Balea Dusche Sensitive", 95),
        Product("4066201012347", "dmBio Haferflocken", 129),
        Product("4010143000153", "Mineralwasser 1,5 l", 49, depositCents = 25),
        Product("4058954201116", "Alverde Handcreme", 245),
    ).associateBy { it.gtin }

    /** storeId -> (gtin -> quantity), in insertion order. */
    private val carts = mutableMapOf<String, LinkedHashMap<String, Int>>()
    private var version = 0L

    /** Current cart content of a store (for tests and tools). */
    @Synchronized
    fun cartOf(storeId: String): Map<String, Int> = LinkedHashMap(carts[storeId] ?: emptyMap())

    @Synchronized
    override fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.substringAfterLast("/zalmeLia")
            val method = exchange.requestMethod
            val storeId = exchange.requestHeaders.getFirst("storeId")
            when {
                method == "GET" && path == "/config" -> respond(exchange, 200, config())
                storeId.isNullOrBlank() && path.startsWith("/cart") -> error(exchange, 400, "MISSING_STORE_ID", null)
                method == "GET" && path == "/cart" -> respond(exchange, 200, cartJson(storeId!!))
                method == "GET" && path == "/cart/summary" -> respond(exchange, 200, summary(storeId!!))
                method == "POST" && path == "/cart/product" -> {
                    val body = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
                    val gtin = body["barcode"]?.jsonPrimitive?.content.orEmpty()
                    val product = products[gtin]
                        ?: return error(exchange, 404, "PRODUCT_NOT_FOUND", gtin)
                    val cart = carts.getOrPut(storeId!!) { LinkedHashMap() }
                    cart[gtin] = (cart[gtin] ?: 0) + 1
                    version++
                    respond(exchange, 200, buildJsonObject {
                        put("cartVersion", version)
                        put("product", productJson(product, cart[gtin]!!))
                        put("totalPrice", price(total(cart)))
                    })
                }
                method == "PATCH" && path.startsWith("/cart/product/") -> {
                    val gtin = URLDecoder.decode(path.removePrefix("/cart/product/"), "UTF-8")
                    val quantity = query(exchange)["quantity"]?.toIntOrNull()
                        ?: return error(exchange, 400, "INVALID_QUANTITY", null)
                    val cart = carts.getOrPut(storeId!!) { LinkedHashMap() }
                    if (gtin !in cart || quantity < 0) return error(exchange, 404, "PRODUCT_NOT_IN_CART", gtin)
                    version++
                    if (quantity == 0) {
                        cart.remove(gtin)
                        respond(exchange, 200, buildJsonObject {
                            put("cartVersion", version)
                            put("totalPrice", price(total(cart)))
                        })
                    } else {
                        cart[gtin] = quantity
                        respond(exchange, 200, buildJsonObject {
                            put("cartVersion", version)
                            put("product", productJson(products.getValue(gtin), quantity))
                            put("totalPrice", price(total(cart)))
                        })
                    }
                }
                else -> error(exchange, 404, "NOT_FOUND", "$method $path")
            }
        } catch (e: Exception) {
            error(exchange, 500, "INTERNAL_ERROR", e.toString())
        }
    }

    private fun config() = buildJsonObject {
        put("stores", buildJsonArray {
            stores.forEach { s ->
                add(buildJsonObject {
                    put("storeId", s.storeId)
                    put("address", buildJsonObject { put("street", s.street); put("zip", s.zip); put("city", s.city) })
                    put("location", buildJsonObject { put("latitude", s.lat); put("longitude", s.lon) })
                })
            }
        })
    }

    private fun cartJson(storeId: String): JsonObject {
        val cart = carts.getOrPut(storeId) { LinkedHashMap() }
        return buildJsonObject {
            put("cartId", "cart-$storeId")
            put("totalQuantity", cart.values.sum())
            put("totalPrice", price(total(cart)))
            put("products", buildJsonArray { cart.forEach { (g, q) -> add(productJson(products.getValue(g), q)) } })
        }
    }

    private fun summary(storeId: String): JsonObject {
        val cart = carts[storeId] ?: LinkedHashMap()
        val subtotal = cart.entries.sumOf { (g, q) -> products.getValue(g).priceCents * q }
        val deposit = cart.entries.sumOf { (g, q) -> products.getValue(g).depositCents * q }
        return buildJsonObject {
            put("products", buildJsonArray {
                cart.forEach { (g, q) ->
                    val p = products.getValue(g)
                    add(buildJsonObject {
                        put("gtin", g); put("quantity", q); put("title", p.title)
                        put("singlePrice", price(p.priceCents)); put("totalPrice", price(p.priceCents * q))
                        if (p.depositCents > 0) put("totalDeposit", price(p.depositCents * q))
                    })
                }
            })
            put("savingsOverview", buildJsonObject {})
            put("savingsDetails", buildJsonObject {
                put("subtotal", price(subtotal))
                if (deposit > 0) put("deposit", price(deposit))
                put("total", price(subtotal + deposit))
            })
            put("totalPrice", price(subtotal + deposit))
            put("isCalculated", true)
        }
    }

    private fun productJson(p: Product, quantity: Int) = buildJsonObject {
        put("gtin", p.gtin)
        put("quantity", quantity)
        put("totalPrice", price(p.priceCents * quantity))
        put("title", p.title)
        if (p.depositCents > 0) put("totalDeposit", price(p.depositCents * quantity))
    }

    private fun total(cart: Map<String, Int>) =
        cart.entries.sumOf { (g, q) -> (products.getValue(g).priceCents + products.getValue(g).depositCents) * q }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun error(exchange: HttpExchange, status: Int, description: String, details: String?) =
        respond(exchange, status, buildJsonObject { put("description", description); if (details != null) put("details", details) })

    private fun respond(exchange: HttpExchange, status: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Mount point matching tenant_config_*.json's bff.zalmeLia url for tenant "de". */
        const val BASE_PATH = "/de/bff/zalmeLia"

        /** Cents as the app shows prices, e.g. 195 -> "1,95 €". */
        fun price(cents: Int): String = String.format(Locale.GERMANY, "%.2f €", cents / 100.0)
    }
}
