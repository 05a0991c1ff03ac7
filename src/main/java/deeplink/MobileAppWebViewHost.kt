package deeplink

/**
 * A screen that opens the app's own web pages by their identifier (DmPageBrowser's
 * openMobileAppWebView, and the web page links of DeepLinkHandler): MainActivity.
 */
interface MobileAppWebViewHost {
    fun openMobileAppWebView(identifier: String, needsLogin: Boolean)
}
