package de.dm.meindm.android.couponing.net

import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import content.HttpClientFactory
import content.NetworkCallHandler
import de.dm.meindm.android.couponing.CouponActivationException
import errorcodes.ErrorCode
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.isSuccess
import json.JsonProvider

/**
 * The coupon backend: lists the customer's coupons (endpoints.coupons of the app configuration)
 * and activates one at its request_redemption link.
 */
class CouponsApi {

    private val networkCallHandler: NetworkCallHandler by DiProperty()
    private val httpClientFactory: HttpClientFactory by DiProperty()
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()

    /** Non-2xx answers are returned, not thrown, so a refusal's CouponError body can be read. */
    private val activationClient by lazy { httpClientFactory.getHttpClient().config { expectSuccess = false } }

    /** The configured list URL of the current tenant; read per call, so a tenant change applies. */
    val couponsUrl: String
        get() = appConfigurationRepository.currentConfiguration.endpoints.coupons?.coupons
            ?: throw IllegalStateException("The app configuration has no coupons endpoint")

    suspend fun loadCoupons(): CouponApiModel {
        val url = couponsUrl
        return networkCallHandler.executeWithNetworkCheck {
            httpClientFactory.getHttpClient().get(url) { accept(ContentType.Application.Json) }.body<CouponApiModel>()
        }
    }

    /**
     * Throws CouponActivationException with the backend's mapped error code when it refuses
     * (an answer without a readable CouponError gives ErrorCode.UNKNOWN).
     */
    suspend fun activate(activationUrl: String) {
        networkCallHandler.executeWithNetworkCheck {
            val response = activationClient.post(activationUrl) { accept(ContentType.Application.Json) }
            if (!response.status.isSuccess()) {
                val error = runCatching {
                    JsonProvider.json.decodeFromString(CouponError.serializer(), response.bodyAsText())
                }.getOrNull()
                throw CouponActivationException(
                    error?.toErrorEnum() ?: ErrorCode.UNKNOWN,
                    "Activation refused (HTTP ${response.status.value}): ${error?.errorMessage}",
                )
            }
        }
    }
}
