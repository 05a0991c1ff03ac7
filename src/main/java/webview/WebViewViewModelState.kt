/*
 * Pairs the fixed user agent with the published URI, null before any load.
 */
package webview

internal data class WebViewViewModelState(val userAgent: String, val uriString: String? = null)
