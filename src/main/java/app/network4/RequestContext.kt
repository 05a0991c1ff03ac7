/*
 * Groups the HTTP client, network resolver and user-agent provider; the user agent is fetched
 * once, on first access.
 */
package app.network4

import app.json.JsonParser
import app.urls.NetworkResolver
import app.useragent.UserAgentProvider
import http.HttpClient

class RequestContext(
    val requests: HttpClient,
    val networkResolver: NetworkResolver,
    jsonParser: JsonParser,
    val userAgentProvider: UserAgentProvider
) {
    val userAgent by lazy { userAgentProvider.getUserAgent() }
}
