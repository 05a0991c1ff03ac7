/*
 * Screen states: Ready with an optional uri, and Visible with uri and user agent.
 */
package app.webview

sealed interface WebViewUiState {
    data class Ready(
        val uriString: String? = null,
    ) : WebViewUiState

    data class Visible(
        val userAgent: String,
        val uriString: String,
    ) : WebViewUiState
}
