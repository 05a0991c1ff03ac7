/*
 * Builds one Ktor request from RequestParams and sends it with the client held by the module.
 * executeWithNetworkCheck runs this through the module's NetworkCallHandler. The steps run in
 * order: body, then auth header, then caller headers.
 */
package zenvolio

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import auth.addAuthRequiredHeader
import content.NetworkCallHandler
import de.dm.meindm.android.reactnative.network.MissingRequestBodyException

suspend fun executeRequest(
    clientProvider: KtorCallModule,
    params: RequestParams
): Any? {
    val client = clientProvider.clientLazy.value as io.ktor.client.HttpClient

    val builder = HttpRequestBuilder().apply {
        url(params.path)
        method = params.httpMethod
    }

    // toMutableMap makes a copy, so removing Content-Type below leaves the caller's map untouched.
    // A null map skips all extra headers.
    val headers = params.additionalHeaders?.toMutableMap()
    // Every method other than GET must carry a body; a missing one throws
    // MissingRequestBodyException before any header is added.
    if (params.httpMethod != HttpMethod.Get) {
        val body = requireNotNull(params.body) { throw MissingRequestBodyException() }
        builder.setBody(TextContent(body, ContentType.Application.Json))
        // TextContent already carries the JSON content type, so a caller-supplied Content-Type is
        // dropped.
        headers?.remove("Content-Type")
    }

    builder.addAuthRequiredHeader(params.authMode)

    // Entries with empty names are skipped. Values pass through toString, so a null value is sent
    // as the text null.
    headers?.forEach { (name, value) ->
        if (name.isNotEmpty()) {
            builder.header(name, value.toString())
        }
    }

    return HttpStatement(builder, client).execute()
}

/** Runs [executeRequest] through the connected-call check (no connection: NoNetworkConnectionException). */
suspend fun KtorCallModule.executeWithNetworkCheck(params: RequestParams): HttpResponse? =
    (connectedKtorCallDelegate.getValue(this, KtorCallModule.PROPERTIES[0]) as NetworkCallHandler)
        .executeWithNetworkCheck { executeRequest(this, params) as HttpResponse? }
