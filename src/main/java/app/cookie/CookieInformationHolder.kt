/*
 * Holds the NetworkHolder passed in as cookieInformationApi.
 */
package app.cookie

import app.json.JsonParser
import app.network.NetworkHolder

internal class CookieInformationHolder(
    val cookieInformationApi: NetworkHolder,
    json: JsonParser
)
