package http

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

/**
 * HTTP response from a web request.
 *
 * @property statusCode The status code e.g: 200
 *
 * @property headers A map of (key / value) pair representing header information.
 *
 * @property body The response body, if any.
 *
 */
internal data class HttpResponse(
    val headers: Map<String, String> = emptyMap(),
    val body: String = "",
    val statusCode: Int = 0,
) {
    /**
     * Parse Data Privacy available locations from geolocation response header
     */
    fun parseLocation(): UsercentricsLocation {
        val geoLocationHeaderValue = headers["x-client-geo-location"] ?: ""
        val locationHeaderValue = geoLocationHeaderValue.split(",")

        // This branch never runs for a missing header, which becomes "" and splits to [""], giving
        // an empty first field.
        return when (locationHeaderValue.isEmpty()) {
            true -> UsercentricsLocation()
            // For example, "A,B" gives ("A", "B") and "A" gives ("A", "").
            false -> UsercentricsLocation(
                locationHeaderValue[0],
                locationHeaderValue.getOrElse(1) { "" }
            )
        }
    }

    /**
     * Matches a max-age directive and captures its number of seconds
     */
    companion object {
        /**
         * For example, "public, max-age=600" captures "600" in group 1.
         */
        val maxAgePattern = Regex("""max-age=(\d+)""")
    }
}
