/*
 * Ktor ResponseException subclass, so the HttpResponse passed in stays reachable through its
 * response property.
 */
package de.dm.meindm.android.bffcustomer.models.error

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse

class BffUnavailableException(response: HttpResponse, message: String) : ResponseException(response, message)
