package app.obvotro

import android.content.Context

internal class PageLoadCoroutine(
    val pageLoader: ObvoTroPageLoader,
    val context: Context,
    val pagePath: String,
    val pageTitle: String,
    val forceReload: Boolean,
) {
    /**
     * A null nonce token is passed through to openWebshop unchanged.
     */
    suspend operator fun invoke(nonceToken: String?) {
        pageLoader.dmPageBrowser.openWebshop(context, nonceToken, pagePath, pageTitle, forceReload)
    }
}
