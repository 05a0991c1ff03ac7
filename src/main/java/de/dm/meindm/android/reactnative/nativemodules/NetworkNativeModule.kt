/*
 * Bridges HTTP calls and connectivity state from native code to React Native JavaScript under the
 * module name "Network". The get, put, post and delete methods all go through performRequest. It
 * builds RequestParams from the JS options map (auth mode, URL with query parameters, headers and
 * body) on ApplicationScope and runs them through the Ktor call module with a network check. The
 * promise is then resolved with a serialized Response or rejected with a string code. Separately,
 * initialize starts forwarding network status events to JS and invalidate stops them, so that
 * collection exists only between those two calls.
 */
package de.dm.meindm.android.reactnative.nativemodules

import app.config.dm.DiProperty
import app.coroutines.ApplicationScope
import app.json.JsonConverter.toWritableMap
import app.logging.AppLogger
import app.network2.NetworkConnectionService
import app.network2.NetworkStatusEvent
import app.network2.NetworkStatusEvents

import zenvolio.KtorCallModule
import zenvolio.ReadableConverter
import zenvolio.RequestParams
import zenvolio.Response
import zenvolio.executeWithNetworkCheck

import android.net.Uri

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

import de.dm.meindm.android.network.auth.AuthMode
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException

import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpMethod

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlin.text.Charsets

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class NetworkNativeModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

    private val reactNativeWebClient by DiProperty(KtorCallModule::class)
    private val networkConnectionService by DiProperty(NetworkConnectionService::class)

    private val networkStatusEvents by DiProperty(NetworkStatusEvents::class)

    /**
     * Holds the collector started in initialize; it is null before initialize and after
     * invalidate.
     */
    private var networkStatusJob: Job? = null

    override fun getName(): String = "Network"

    override fun initialize() {
        super.initialize()

        // ApplicationScope is not tied to this module's lifetime, so the collection keeps running
        // until invalidate cancels this job.
        networkStatusJob = ApplicationScope.launch {
            networkStatusEvents.events.collect { networkStatusEvent ->
                onNetworkStatusEvent(networkStatusEvent)
            }
        }
    }

    override fun invalidate() {
        // Cancelling before the parent invalidates stops further events from being sent through
        // this module's context once it is torn down.
        networkStatusJob?.cancel()
        networkStatusJob = null
        super.invalidate()
    }

    /**
     * React Native's NativeEventEmitter expects addListener and removeListeners on event-emitting
     * modules; events are sent regardless of listener count, so both are no-ops.
     */
    @ReactMethod fun addListener(eventName: String?) {}

    @ReactMethod fun removeListeners(count: Int?) {}

    /**
     * Forwards only the connected flag of each status event, under EVENT_NETWORK_AVAILABLE.
     */
    internal fun onNetworkStatusEvent(networkStatusEvent: NetworkStatusEvent) {
        sendReactNativeEvent(
                reactApplicationContext,
                EVENT_NETWORK_AVAILABLE,
                networkStatusEvent.connected
        )
    }

    @ReactMethod
    fun get(url: String, options: ReadableMap, promise: Promise) {
        performRequest(HttpMethod.Get, url, options, promise)
    }

    @ReactMethod
    fun put(url: String, options: ReadableMap, promise: Promise) {
        performRequest(HttpMethod.Put, url, options, promise)
    }

    @ReactMethod
    fun post(url: String, options: ReadableMap, promise: Promise) {
        performRequest(HttpMethod.Post, url, options, promise)
    }

    @ReactMethod
    fun delete(url: String, options: ReadableMap, promise: Promise) {
        performRequest(HttpMethod.Delete, url, options, promise)
    }

    @ReactMethod
    fun isNetworkAvailable(callback: Callback) {
        // Answers synchronously with the connection state at the moment of the call.
        callback.invoke(networkConnectionService.isConnected())
    }

    internal fun performRequest(
            httpMethod: HttpMethod,
            urlString: String,
            options: ReadableMap,
            promise: Promise
    ) {
        // The React method returns at once and the promise settles later. Any exception, including
        // one thrown while reading options such as an unknown auth mode, reaches handleError and
        // rejects the promise.
        ApplicationScope.launch {
            try {
                val reactNativeRequest = getRequestParams(options, httpMethod, urlString)
                val response = reactNativeWebClient.executeWithNetworkCheck(reactNativeRequest)
                handleResponse(response, promise)
            } catch (exception: Exception) {
                handleError(exception, urlString, promise)
            }
        }
    }

    /**
     * Suspends because reading a failed response's body is a suspending call.
     */
    internal suspend fun handleError(
            exception: Exception,
            urlString: String,
            promise: Promise
    ) {
        AppLogger.log(TAG, "throws exception", exception)

        // Only HTTP error responses carry a body. For every other exception the rejection's user
        // info stays an empty map.
        val responseException = exception as? ResponseException
        var writableMap = Arguments.createMap()
        if (responseException != null) {
            val statusCode = responseException.response.status.value
            val data = responseException.response.bodyAsText(Charsets.UTF_8)
            writableMap = getWritableMapFromResponseException(data, urlString, statusCode)
        }
        // The code is a string: a 404 response rejects with "404", and a missing connection
        // rejects with "901".
        promise.reject(getStatusCodeFromException(exception), exception.message, writableMap)
    }

    internal suspend fun handleResponse(
            result: HttpResponse?,
            promise: Promise
    ) {
        // A null result is treated like an empty 200 response: its body becomes "\"\"" and its
        // headers become Headers.Empty.
        val data = result?.bodyAsText(Charsets.UTF_8)
        // When react promise resolves void value, we need to handle it separately
        val effectiveData = if (data.isNullOrBlank()) "\"\"" else data

        // Falls back to 200 only when there is no response object at all. Real responses keep
        // their own status.
        val status = result?.status?.value ?: 200
        val headers = result?.headers ?: Headers.Empty
        val rnResult = Response(status, effectiveData, headers)
        // Resolves with Response's string form rather than a WritableMap.
        promise.resolve(rnResult.toString())
    }

    internal fun getWritableMapFromResponseException(
            responseText: String,
            urlString: String,
            statusCode: Int
    ): WritableMap =
            try {
                // Only a JSON object body converts. An array, plain text or empty body throws
                // JSONException, and the error log keeps just its first 50 characters.
                toWritableMap(JSONObject(responseText))
            } catch (error: JSONException) {
                AppLogger.logError(
                        TAG,
                        "Failed to create JSONObject for response of request $urlString, response code $statusCode, data object ${responseText.take(50)}"
                )
                Arguments.createMap()
            }

    // Codes 901-904 are app-specific for failures without a usable HTTP status
    internal fun getStatusCodeFromException(exception: Exception): String =
            when (exception) {
                    is NoNetworkConnectionException -> 901
                    is ConnectTimeoutException, is HttpRequestTimeoutException, is SocketTimeoutException ->
                            903
                    is CancellationException -> 902
                    // Request failed because of response codes 4xx & 5xx
                    is ResponseException -> exception.response.status.value
                    else -> 904
                }
                    .toString()

    /**
     * The auth mode is parsed first, so an invalid mode fails before the URL, headers or body are
     * read.
     */
    internal fun getRequestParams(
            options: ReadableMap,
            httpMethod: HttpMethod,
            urlString: String
    ): RequestParams =
            RequestParams(
                    httpMethod,
                    getAuthMode(options),
                    prepareUrl(urlString, getQueryParams(options)),
                    getAdditionalHeaders(options),
                    getBody(options)
            )

    /**
     * Header values are passed on as converted by ReadableConverter, without checks here.
     */
    internal fun getAdditionalHeaders(options: ReadableMap): Map<String, Any?> =
            if (options.hasKey(KEY_HEADERS)) {
                ReadableConverter.toMap(options.getMap(KEY_HEADERS))
            } else {
                emptyMap()
            }

    internal fun prepareUrl(urlString: String, queryParams: Map<String, Any?>): String {
        with(Uri.parse(urlString).buildUpon()) {
            queryParams.forEach { (paramsName, paramValue) ->
                if (paramsName.isNotEmpty()) {
                    when (paramValue) {
                        is ArrayList<*> -> paramValue.forEach { appendQueryParameter(paramsName, it!!.toString()) }
                        else -> appendQueryParameter(paramsName, paramValue.toString())
                    }
                }
            }

            return build().toString()
        }
    }

    /**
     * Uses the same shape as headers. When the key is absent, the URL is left unchanged.
     */
    internal fun getQueryParams(options: ReadableMap): Map<String, Any?> =
            if (options.hasKey(KEY_QUERY_PARAMS)) {
                ReadableConverter.toMap(options.getMap(KEY_QUERY_PARAMS))
            } else {
                emptyMap()
            }

    /**
     * A present key holding null yields null, so the request is sent without a body, the same as
     * when the key is absent.
     */
    internal fun getBody(options: ReadableMap): String? =
            if (options.hasKey(KEY_BODY)) {
                options.getString(KEY_BODY)
            } else {
                null
            }

    /**
     * The string is uppercased and then matched by constant name, so matching ignores case. A null
     * string falls back to NONE. A name that matches no AuthMode constant makes valueOf throw
     * IllegalArgumentException, which performRequest turns into a "904" rejection.
     */
    internal fun getAuthMode(options: ReadableMap): AuthMode =
            options.getString(KEY_AUTH_MODE)?.uppercase()?.let { AuthMode.valueOf(it) }
                    ?: AuthMode.NONE

    /**
     * Holds the event name the JS side subscribes to and the option keys read from each request's
     * options map.
     */
    companion object {
        private const val EVENT_NETWORK_AVAILABLE = "EventNetworkAvailable"
        private const val TAG = "NetworkNativeModule"
        private const val KEY_AUTH_MODE = "authorizationMode"
        private const val KEY_HEADERS = "headers"
        private const val KEY_QUERY_PARAMS = "queryParams"
        private const val KEY_BODY = "body"
    }
}
