/*
 * Wraps four cart operations (add, delete, read and update) as suspend calls against the zalmeLia
 * endpoint taken from the current app configuration. Each method first resolves that endpoint and
 * throws EndpointUrlException outside its try block when it is absent. The request then runs
 * through connectedKtorCall.executeMappingTimeouts. addProduct builds its POST inline, while the
 * other three pass the invoke of a lambda object built from this, the endpoint and their
 * arguments. CancellationException is rethrown unchanged, and every other exception is wrapped in
 * an exception specific to the operation.
 */
package app.cart2

import app.configuration.AppConfigurationRepository
import app.zalmelia.ZalmeLiaLogger
import auth.addAuthRequiredHeader
import content.NetworkCallHandler
import content.HttpClientFactory
import de.dm.meindm.android.network.auth.AuthMode
import de.dm.meindm.android.network.ktor.EndpointUrlException
import de.dm.meindm.android.zalmelia.cart.model.AddProductApiModel
import de.dm.meindm.android.zalmelia.cart.model.AddProductBody
import de.dm.meindm.android.zalmelia.cart.model.CartApiModel
import de.dm.meindm.android.zalmelia.cart.model.CartChangeApiModel
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaAddProductException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaDeleteProductException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaFailureResponse
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetCartException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaUpdateProductException
import app.config.dm.DiProperty
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import json.JsonProvider
import kotlin.text.Charsets
import zalmelia.error.ZalmeLiaProductError
import kotlin.coroutines.cancellation.CancellationException

/**
 * Calls the Scan & Go cart endpoints configured in the app configuration.
 */
class ZalmeLiaCartApi {

    companion object {
        /**
         * Used only by addProduct, to log a failed parse of an error body.
         */
        private val logTag: String = ZalmeLiaCartApi::class.java.simpleName
    }

    private val connectedKtorCall: NetworkCallHandler by DiProperty()
    /**
     * Internal rather than private like its neighbours, so other code in the module can reach the
     * HTTP client factory.
     */
    internal val ktorClientFactory: HttpClientFactory by DiProperty()
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()

    /**
     * Sends the GTIN to /cart/product for the given store; every failure other than a missing
     * endpoint surfaces as ZalmeLiaAddProductException.
     */
    @Throws(ZalmeLiaAddProductException::class, EndpointUrlException::class)
    suspend fun addProduct(
        gtin: String,
        storeId: String
    ): AddProductApiModel {
        // Configuration is read on every call; a missing zalmeLia endpoint throws before the try, so
        // it is not wrapped.
        val zalmeLiaApi = appConfigurationRepository.currentConfiguration
            .endpoints.bff.zalmeLia
            ?: throw EndpointUrlException("Missing in endpoint configuration: zalmeLia")
        try {
            // The decoded AddProductApiModel produced inside this block is the method's result.
            return connectedKtorCall.executeMappingTimeouts(true) {
                ktorClientFactory.getHttpClient().post(
                    urlString = zalmeLiaApi.url + "/cart/product"
                ) {
                    header("Content-Type", "application/json")
                    // The media type carries the configured API version; for example, apiVersion 3
                    // yields application/vnd.dm.meindmapp.v3+json.
                    header("Accept", "application/vnd.dm.meindmapp.v${zalmeLiaApi.apiVersion}+json")
                    header("storeId", storeId)
                    addAuthRequiredHeader(authMode = AuthMode.ENFORCE)
                    // The GTIN travels in the body's barcode field, and the store goes in the
                    // storeId header.
                    setBody(AddProductBody(barcode = gtin))
                }.body<AddProductApiModel>()
            }
        } catch (error: CancellationException) {
            // CancellationException is itself an Exception, so this catch must come first;
            // otherwise cancellation would be turned into an add failure.
            throw error
        } catch (error: Exception) {
            throw when (error) {
                is ResponseException -> {
                    // Both stay null unless every parsing step below succeeds.
                    var zalmeLiaProductError: ZalmeLiaProductError? = null
                    var details: String? = null
                    try {
                        val errorResponse: String = error.response.bodyAsText(Charsets.UTF_8)
                        val errorModel =
                            JsonProvider.json().decodeFromString<ZalmeLiaFailureResponse>(string = errorResponse)
                        // valueOf throws when the description is not an exact ZalmeLiaProductError
                        // constant name, and that failure also leaves details null.
                        zalmeLiaProductError =
                            ZalmeLiaProductError.valueOf(value = errorModel.description)
                        details = errorModel.details
                    } catch (e: Exception) {
                        // A parse failure is only logged; the ResponseException is still wrapped,
                        // just without error code or details.
                        ZalmeLiaLogger.logError(
                            logTag,
                            "Error when parsing from JSON: $e",
                            null
                        )
                    }
                    ZalmeLiaAddProductException(error, zalmeLiaProductError, details)
                }
                else -> ZalmeLiaAddProductException(error, null, null)
            }
        }
    }

    /**
     * productCodeToDelete goes into the request, while productCodeToDeleteForError is used only to
     * build the exception.
     */
    @Throws(ZalmeLiaDeleteProductException::class, EndpointUrlException::class)
    suspend fun deleteProduct(
        productCodeToDelete: String,
        productCodeToDeleteForError: String,
        storeId: String
    ): CartChangeApiModel {
        val baseUrl = appConfigurationRepository.currentConfiguration.endpoints.bff.zalmeLia
            ?: throw EndpointUrlException("Missing in endpoint configuration: zalmeLia")
        try {
            // executeMappingTimeouts receives the lambda object's invoke as the block that
            // performs the request.
            return connectedKtorCall.executeMappingTimeouts(
                true,
                CartProductFetchLambda(
                    this,
                    baseUrl,
                    productCodeToDelete,
                    storeId
                )::invoke
            )
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            throw ZalmeLiaDeleteProductException(cause, productCodeToDeleteForError)
        }
    }

    /**
     * A missing endpoint still raises EndpointUrlException from the check before the try, even
     * though only ZalmeLiaGetCartException is declared.
     */
    @Throws(ZalmeLiaGetCartException::class)
    suspend fun getCart(storeId: String): CartApiModel {
        val api = appConfigurationRepository.currentConfiguration
            .endpoints.bff.zalmeLia
            ?: throw EndpointUrlException("Missing in endpoint configuration: zalmeLia")
        try {
            return connectedKtorCall.executeMappingTimeouts(
                true,
                CartFetchLambda(
                    this,
                    api,
                    storeId
                )::invoke
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            throw ZalmeLiaGetCartException(error)
        }
    }

    /**
     * quantity is sent with the update and also stored in the failure exception.
     */
    @Throws(EndpointUrlException::class, ZalmeLiaUpdateProductException::class)
    suspend fun updateProduct(
        quantity: Int,
        productCodeToUpdate: String,
        productCodeToUpdateForError: String,
        storeId: String
    ): CartChangeApiModel {
        val baseUrl = appConfigurationRepository.currentConfiguration
            .endpoints.bff.zalmeLia
            ?: throw EndpointUrlException("Missing in endpoint configuration: zalmeLia")
        try {
            return connectedKtorCall.executeMappingTimeouts(
                true,
                CartProductUpdateLambda(
                    this,
                    baseUrl,
                    productCodeToUpdate,
                    storeId,
                    quantity
                )::invoke
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // The exception gets the separate display code as productTitle, not the code that was
            // sent.
            throw ZalmeLiaUpdateProductException(
                exception = error,
                productTitle = productCodeToUpdateForError,
                quantity = quantity
            )
        }
    }
}
