/*
 * Holds the same pair as ClientConfig: an HTTP client and a network resolver.
 */
package app.network

import http.HttpClient
import app.urls.NetworkResolver

class NetworkClientSettings(
    val restClient: HttpClient,
    val networkResolver: NetworkResolver
)
