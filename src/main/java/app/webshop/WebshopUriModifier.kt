/*
 * Appends the checkout query parameters to a Uri.Builder when WebshopLauncher.openWebshop passes
 * an instance to modify, using the parameter keys and values from the launcher's companion.
 */
package app.webshop

import android.net.Uri

internal class WebshopUriModifier(
    private val customerIdHash: String,
    private val nonceToken: String?,
    private val storeId: String?,
    private val cartId: String,
    private val tenantId: String,
    private val launcher: WebshopLauncher
) : (Uri.Builder) -> Unit {

    /**
     * Parameters are appended in a fixed order. The nonce token and store ID are each added only
     * when they are non-null.
     */
    override fun invoke(uriBuilder: Uri.Builder) = with(uriBuilder) {
        appendQueryParameter(WebshopLauncher.PARAM_KEY_CART_LINK, WebshopLauncher.CART_LINK)
        appendQueryParameter(WebshopLauncher.PARAM_KEY_CUSTOMER_ID_HASH, customerIdHash)

        nonceToken?.also { appendQueryParameter(WebshopLauncher.PARAM_KEY_NONCE_TOKEN, it) }
        storeId?.also { appendQueryParameter(WebshopLauncher.PARAM_KEY_WEBSHOP_STORE_ID, it) }
        appendQueryParameter(WebshopLauncher.PARAM_KEY_WEBSHOP_LOGIN, WebshopLauncher.PARAM_IS_LOGIN)
        appendQueryParameter(WebshopLauncher.PARAM_KEY_WEBSHOP_TYPE, WebshopLauncher.PARAM_TYPE)
        appendQueryParameter(WebshopLauncher.PARAM_KEY_WEBSHOP_DOMAIN, WebshopLauncher.PARAM_DOMAIN)
        appendQueryParameter(WebshopLauncher.PARAM_KEY_CART_ID, cartId)
        appendQueryParameter(WebshopLauncher.PARAM_KEY_TENANT_ID, tenantId)

        with(launcher) {
            // Advertising IDs are added only when Adjust is enabled on the launcher's tracker, and
            // each one only if its getter returns a non-null value.
            if (appTracker.isAdjustEnabled()) {
                appTracker.getAdjustAdId()?.let {
                    appendQueryParameter(WebshopLauncher.PARAM_KEY_ADJUST_ADVERTISING_ID, it)
                }
                appTracker.getGoogleAdvertisingId()?.let {
                    appendQueryParameter(WebshopLauncher.PARAM_KEY_GP_ADVERTISING_ID, it)
                }
            }
        }
    }
}
