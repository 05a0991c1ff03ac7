/*
 * Posts one customer request and decodes the reply into BffCustomerWithErrorsApiModel. A caller
 * builds it with the versioned API entry, identification values, an optional cart id and caching
 * settings, then calls fetch. The request goes through the lazily built client from
 * ApiDependencies, whose handler maps error statuses to exceptions.
 */
package app.customer

import auth.addAuthRequiredHeader
import de.dm.meindm.android.bffcustomer.models.BffCustomerRequest
import de.dm.meindm.android.bffcustomer.models.BffCustomerWithErrorsApiModel
import de.dm.meindm.android.bffcustomer.models.Cart
import de.dm.meindm.android.bffcustomer.models.CustomerIdentification
import de.dm.meindm.android.bffcustomer.models.RequestCaching
import de.dm.meindm.android.core.appconfiguration.model.VersionedApi
import de.dm.meindm.android.network.auth.AuthMode
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

/**
 * customerId goes out as uniqueAppId, customerToken as deprecatedToken and customerType in the
 * expiration field.
 */
internal class FetchCustomerCall(
    private val apiDependencies: ApiDependencies,
    private val api: VersionedApi,
    private val customerId: String,
    private val customerToken: String,
    private val customerType: String,
    private val cartId: String?,
    private val requestCaching: RequestCaching,
) {

    suspend fun fetch(): BffCustomerWithErrorsApiModel {
        // Reading lazyClient.value here builds the shared client on the first fetch.
        return apiDependencies.lazyClient.value.post(urlString = api.url) {
            // The version is part of the Accept media type; apiVersion 3 gives a type ending in
            // v3+json.
            header(HttpHeaders.Accept, "application/vnd.dm.meindmapp.v" + api.apiVersion + "+json")
            contentType(type = ContentType.Application.Json)
            addAuthRequiredHeader(authMode = AuthMode.ENFORCE)
            // cart is sent as null without a cartId; the fennetec flag is read from the current
            // configuration on every call.
            setBody(body = BffCustomerRequest(identification = CustomerIdentification(uniqueAppId = customerId, deprecatedToken = customerToken, expiration = customerType), cart = cartId?.let { Cart(cartId = it) }, fennetecFeatureEnabled = apiDependencies.appConfigurationRepository.currentConfiguration.features.fennetec, caching = requestCaching))
        }.body<BffCustomerWithErrorsApiModel>()
    }
}
