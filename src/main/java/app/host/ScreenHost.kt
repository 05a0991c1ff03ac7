package app.host

import errors.ErrorEvent

/**
 * The screen that hosts React Native content and opens the app's native screens for it (written
 * from the calls of the React Native modules: Navigation, StoreFinder, DmPageBrowser).
 */
interface ScreenHost {
    fun navigateToDeepLink(uri: String)
    fun navigateToGlueckskind()
    fun navigateToLiveShopping(showId: String)
    fun navigateToPayback()
    fun navigateToQRCode()
    fun navigateToScanAndGo()
    fun navigateToScanner()
    fun showStoreMode()
    /** Opens React component [componentName] in this host, with [title] and JSON [parameters]. */
    fun start(componentName: String, title: String?, parameters: String?)
    /** Opens the native screen [screen] ("Storefinder", "SummaryMap") with its JSON [parameters]. */
    fun openScreen(screen: String, title: String?, parameters: String?)
    fun handleErrorEvent(errorEvent: ErrorEvent)
}
