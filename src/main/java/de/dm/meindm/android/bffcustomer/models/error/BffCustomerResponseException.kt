/*
 * Ktor ResponseException subclass that keeps the already-read body text and builds its message
 * from the request URL, the status and that text.
 */
package de.dm.meindm.android.bffcustomer.models.error

import io.ktor.client.plugins.ResponseException

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request

class BffCustomerResponseException(response: HttpResponse, cachedResponseText: String) :
    ResponseException(response, cachedResponseText) {
    /**
     * Exposes the body text passed to the constructor, which is also stored by the superclass.
     */
    val responseText = cachedResponseText

    override val message: String =
        "Unhandled redirect: ${response.call.request.url}. Status: ${response.status}. Text: \"$cachedResponseText\""

    companion object
}
