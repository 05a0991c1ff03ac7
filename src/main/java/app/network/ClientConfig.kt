/*
 * Bundles an HTTP client with a network resolver as one value.
 */
package app.network

import http.HttpClient
import app.urls.NetworkResolver

class ClientConfig(
    val restClient: HttpClient,
    val networkResolver: NetworkResolver
)
