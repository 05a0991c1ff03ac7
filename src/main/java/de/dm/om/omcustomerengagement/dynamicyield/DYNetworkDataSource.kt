/*
 * Posts JSON payloads to the configured choose and tracking endpoints with OkHttp, and turns each
 * HTTP outcome into a result or a DYClientException. Every public method goes through post, which
 * serializes with a shared Gson, adds the API-key and user-agent headers, and suspends until
 * OkHttp's callback fires. The response is then checked against the choose-specific or
 * tracking-specific status rules. choose returns the parsed body and the track methods return the
 * status code, with each response closed by use.
 */
package de.dm.om.omcustomerengagement.dynamicyield

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import com.google.gson.Gson
import com.google.gson.stream.JsonReader

import de.dm.om.omcustomerengagement.couroutineutils.TestableDispatchers
import de.dm.om.omcustomerengagement.dynamicyield.models.DYChoosePayload
import de.dm.om.omcustomerengagement.dynamicyield.models.DYChooseResponse
import de.dm.om.omcustomerengagement.dynamicyield.models.DYEngagementPayload
import de.dm.om.omcustomerengagement.dynamicyield.models.DYEventPayload
import de.dm.om.omcustomerengagement.dynamicyield.models.defaultUserAgent
import de.dm.om.omcustomerengagement.errorhandling.DYClientException

import kotlinx.coroutines.withContext

import java.io.IOException
import java.io.StringReader
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * DYNetworkDataSource handles all the network communication - requests are
 * always executed suspendable
 */
internal class DYNetworkDataSource (val config: DynamicYieldConfiguration) {
    /**
     * One client is reused for every call; only the connect timeout is set (eight seconds), so the
     * other timeouts keep OkHttp's defaults.
     */
    private val client = OkHttpClient.Builder().apply {
        connectTimeout(8, TimeUnit.SECONDS)
    }.build()
    private val gson = Gson()

    /**
     * Runs on TestableDispatchers.IO so tests can swap the dispatcher. A network failure resumes
     * with the IOException, while any HTTP status, even an error, resumes normally with a Response
     * that the caller must close.
     */
    private suspend fun <T : Any> post(url: String, payload: T) = withContext(TestableDispatchers.IO) {
        val token = config.dyApiKey
        val body = gson.toJson(payload).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )

        val request = Request.Builder().apply {
            url(url)
            header("Content-Type", "application/json; charset=utf-8")
            // Sends the configured key on every request; a 401 reply is mapped to missingApiKey by
            // the validators.
            header("Dy-Api-Key", token)
            header("User-Agent", config.userAgent ?: defaultUserAgent)

            post(body)
        }.build()

        // enqueue runs the call on OkHttp's own threads, and suspendCoroutine parks this coroutine
        // until exactly one callback resumes it.
        suspendCoroutine<Response> { continuation ->
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) =
                    continuation.resumeWithException(e)

                override fun onResponse(call: Call, response: Response) {
                    continuation.resume(response)
                }
            })
        }
    }

    /**
     * The content type is checked first, so a wrong header fails even on 200. A 422 whose body
     * length is zero or unknown (contentLength -1) returns normally, and choose then parses
     * whatever body there is.
     */
    @Throws(DYClientException::class)
    private fun validateChooseResponse(response: Response) {
        validateContentType(response)
        when (response.code) {
            200 -> return // OK, nothing to do
            204 -> throw DYClientException.emptyResponse(response)
            401 -> throw DYClientException.missingApiKey()
            422 -> {
                val contentLength = response.body?.contentLength() ?: 0
                if (contentLength > 0) {
                    throw DYClientException.unprocessableRequest(response)
                } else {
                    return
                }
            }
            429 -> throw DYClientException.apiLimitReached(response)
            else -> throw DYClientException.unexpectedHttpStatus(response)
        }
    }

    @Throws(DYClientException::class)
    private fun validateContentType(response: Response) {
        // Exact string match: a missing header, or "application/json;charset=utf-8" without the
        // space, throws.
        val contentType = response.headers["Content-Type"]

        when (contentType) {
            "application/json; charset=utf-8", "application/json" -> return
            else -> throw DYClientException.unexpectedContentType(response)
        }
    }

    /**
     * Same order as the choose check, but 204 is the success case and 200 is rejected. A 429 here
     * falls into unexpectedHttpStatus.
     */
    @Throws(DYClientException::class)
    private fun validateTrackingResponse(response: Response) {
        validateContentType(response)
        when (response.code) {
            204 -> return // Expected response
            200 -> throw DYClientException.unexpectedResponse(response)
            401 -> throw DYClientException.missingApiKey()
            422 -> {
                val contentLength = response.body?.contentLength() ?: 0
                if (contentLength > 0) {
                    throw DYClientException.unprocessableRequest(response)
                } else {
                    return
                }
            }
            else -> throw DYClientException.unexpectedHttpStatus(response)
        }
    }

    /**
     * Request choices from the DYE API for the given choose-payload
     *
     * @param payload
     * @return DYChooseResponse Response with choices for the current visitor
     * @throws DYClientException
     */
    suspend fun choose(payload: DYChoosePayload): DYChooseResponse? {
        val response = post(config.chooseEndpoint, payload)
        // use closes the response even when validation throws. Parsing happens inside it because
        // the body is readable only while open, and a null body yields null instead of a parsed
        // response.
        return response.use {
            validateChooseResponse(response)
            val responseBody = response.body?.string()
            responseBody?.let {
                val reader = JsonReader(StringReader(it))
                gson.fromJson(reader, DYChooseResponse::class.java)
            }
        }
    }

    /**
     * Send an engagement payload to the tracking gateway
     *
     * @param payload
     * @return Response Status code of the response
     * @throws DYClientException
     */
    suspend fun trackEngagement(payload: DYEngagementPayload): Int {
        val response = post(config.trackingEndpoint + "/engagement", payload)

        // Validation runs inside use so the response is closed either way; the status code remains
        // readable afterwards for logging and returning.
        response.use { validateTrackingResponse(it) }
        // Logs only the first engagement, or null for an empty list.
        config.logger?.debug(message = "Tracked engagement ${payload.engagements.firstOrNull()} with response code ${response.code}")
        return response.code
    }

    /**
     * Send an event payload to the tracking gateway
     *
     * @param payload
     * @return Response Status code of the response
     * @throws DYClientException
     */
    suspend fun <T> trackEvent(payload: DYEventPayload<T>): Int {
        val response = post(config.trackingEndpoint + "/event", payload)
        response.use { validateTrackingResponse(it) }
        config.logger?.debug(message = "Tracked event ${payload.events.firstOrNull()} with response code ${response.code}")
        return response.code
    }

    /**
     * Send a pageview payload to the tracking gateway
     *
     * @param payload pageview payload
     * @return Status code of the response
     * @throws DYClientException
     */
    suspend fun trackPageview(payload: DYChoosePayload): Int {
        val response = post(config.trackingEndpoint + "/pageview", payload)
        response.use { validateTrackingResponse(it) }
        // Logs the page from the payload context, or null when the context is absent.
        config.logger?.debug(message = "Tracked pageview ${payload.context?.page} with response code ${response.code}")
        return response.code
    }

}
