/*
 * Fetches the customer from the configured BFF customer endpoint. Each call reads the current
 * configuration, pairs its URL with the requested API version, and passes both with the request
 * values to FetchCustomerCall, which uses the shared ApiDependencies.
 */
package app.customer

import app.config.dm.DiContainer
import app.configuration.AppConfigurationRepository
import content.NetworkCallHandler
import de.dm.meindm.android.bffcustomer.models.BffCustomerWithErrorsApiModel
import de.dm.meindm.android.bffcustomer.models.RequestCaching
import de.dm.meindm.android.core.appconfiguration.model.VersionedApi

/** The customer backend at endpoints.bff.customer, called through ApiDependencies and FetchCustomerCall. */
internal class BffCustomerRemoteDataSource {
    /**
     * One ApiDependencies serves every call and also supplies the configuration.
     */
    private val apiDependencies = ApiDependencies()
    val networkCallHandler: NetworkCallHandler by DiContainer.inject()
    /**
     * Because this is a getter, each read asks apiDependencies again instead of keeping a copy.
     */
    val configuration: AppConfigurationRepository get() = apiDependencies.appConfigurationRepository

    suspend fun getBffCustomer(
        apiVersion: Int,
        posmid: String,
        posmidToken: String,
        posmidTokenExpirationString: String,
        cartId: String?,
        body: RequestCaching,
    ): BffCustomerWithErrorsApiModel {
        // The URL is read on every call, so a configuration change applies from the next fetch.
        val api = VersionedApi(configuration.currentConfiguration.endpoints.bff.customer.url, apiVersion)
        return FetchCustomerCall(apiDependencies, api, posmid, posmidToken, posmidTokenExpirationString, cartId, body).fetch()
    }
}
