/*
 * Builds the exceptions the Dynamic Yield client raises, each with a readable message and the log
 * level it should be reported at. Factory functions in the companion compose the message from the
 * call's context, mostly the OkHttp response's request URL, status code or headers.
 * logDyClientWarning later writes that message at the stored level under the DYClientException
 * tag, and Throwable.logWarning routes these exceptions to it.
 */
package de.dm.om.omcustomerengagement.errorhandling

import okhttp3.Response
import de.dm.om.omcustomerengagement.logger.LogLevel
import de.dm.om.omcustomerengagement.logger.Logger

internal class DYClientException(
    message: String,
    private val level: LogLevel = LogLevel.WARNING
) : Exception(message) {

    /**
     * Does nothing when logger is null; the text is prefixed with LOG_PREFIX, e.g.
     * "CustomerEngagement: Choices are 'null' in DYChooseResponse".
     */
    internal fun logDyClientWarning(logger: Logger?) {
        logger?.log(level, TAG) { "$LOG_PREFIX: ${message ?: "n/a"}" }
    }

    companion object {
        const val TAG = "DYClientException"

        /**
         * A null error is concatenated as the text null, so event purchase without an error gives
         * "...collect event 'purchase': null".
         */
        inline fun failedCollectingEvent(event: String, error: String? = null): DYClientException =
            DYClientException(
                "Dynamic Yield client failed to send collect event '$event'" +
                    ": " +
                    error
            )

        /**
         * decisionId falls back to n/a when the caller has none.
         */
        inline fun unknownAbTest(testId: String, decisionId: String = "n/a"): DYClientException =
            DYClientException(
                "Tried to track AB test participation for an non existing test: testId: " +
                    testId + ", decisionId: " + decisionId,
                LogLevel.DEBUG
            )

        inline fun apiLimitReached(response: Response): DYClientException =
            DYClientException(
                "Dynamic Yield client received response for URL '" + response.request.url +
                    "' indicating that the API limit for requests was reached."
            )

        inline fun emptyResponse(response: Response): DYClientException =
            DYClientException(
                "Dynamic Yield client received unexpected empty response" +
                    " for the API endpoint '" +
                    response.request.url +
                    "'."
            )

        inline fun missingApiKey(): DYClientException =
            DYClientException(
                "Authentication failed, probably due to missing or invalid dyApiKey",
                LogLevel.DEBUG
            )

        inline fun missingChoices(): DYClientException =
            DYClientException("Choices are 'null' in DYChooseResponse")

        inline fun missingUserId(): DYClientException =
            DYClientException("Dynamic Yield client received response with unknown user id, could not find cookie with name _dyid_server")

        inline fun unexpectedContent(response: Response): DYClientException =
            DYClientException(
                "Dynamic Yield client received response for URL '" + response.request.url + "' that should have no content with content"
            )

        /**
         * Without a Content-Type header the lookup is null, and the message shows null in its
         * place.
         */
        inline fun unexpectedContentType(response: Response): DYClientException =
            DYClientException(
                "Dynamic Yield client received response with invalid content type '" +
                    response.headers["Content-Type"] +
                    "' for URL '" +
                    response.request.url +
                    "'."
            )

        /**
         * The numeric status code is embedded, e.g. "...with invalid HTTP status code '503'.".
         */
        inline fun unexpectedHttpStatus(response: Response): DYClientException =
            DYClientException(
                "Dynamic Yield client received response for URL '" +
                    response.request.url +
                    "' with invalid HTTP status code '" +
                    response.code +
                    "'."
            )

        inline fun unexpectedResponse(response: Response): DYClientException =
            DYClientException(
                "Dynamic Yield client received unexpected response " + response + " for the API endpoint '" + response.request.url + "'."
            )

        /**
         * Embeds the request and the response body through their string forms, together with the
         * status code.
         */
        fun unprocessableRequest(response: Response): DYClientException =
            DYClientException(
                "Dynamic Yield client send a unprocessable request  '" + response.request + "'" +
                    " with response " +
                    response.code +
                    ": " +
                    response.body +
                    "."
            )
    }
}
