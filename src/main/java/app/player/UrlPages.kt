/*
 * Returns the digits of a pN.html page marker from a URL on one of three shop domains, or null
 * otherwise.
 */
package app.player

fun extractPageNumber(url: String): String? {
    val prefixes = setOf(
        "https://www.shop.example",
        "https://www.myshop.example",
        "https://www.shop-market.example"
    )

    val prefixMatch = prefixes.any { url.startsWith(it) }
    val suffixMatch = url.endsWith(".html")
    // only match .html pages on one of the known shop domains
    val matchesDm = prefixMatch && suffixMatch
    val matchResult = Regex("p([0-9]+).html").find(url)
    return if (matchesDm && matchResult != null) {
        url.substring(matchResult.range).removePrefix("p").removeSuffix(".html")
    } else {
        null
    }
}
