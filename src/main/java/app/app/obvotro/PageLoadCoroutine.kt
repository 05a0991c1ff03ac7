/*
 * Opens the webshop for the given cart and tenant through the page loader's launcher, passing a
 * nonce token that may be null.
 */
package app.obvotro

import android.content.Context

internal class PageLoadCoroutine(
    val pageLoader: ObvoTroPageLoader,
    val context: Context,
    val cartId: String,
    val tenantId: String,
    val isCheckoutNext: Boolean,
) {
    suspend operator fun invoke(nonceToken: String?) {
        pageLoader.dmPageBrowser.openWebshop(context, nonceToken, cartId, tenantId, isCheckoutNext)
    }
}
