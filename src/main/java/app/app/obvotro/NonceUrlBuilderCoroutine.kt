package app.obvotro

import android.content.Context
import android.net.Uri

internal class NonceUrlBuilderCoroutine(
    val pageLoader: ObvoTroPageLoader,
    val uri: Uri,
    val context: Context,
) {
    suspend operator fun invoke(nonceToken: String?) {
        // The nonce token is only appended when one was returned.
        val uri = uri.run {
            if (nonceToken != null) buildUpon().appendQueryParameter("nonce-token", nonceToken).build() else this
        }

        pageLoader.dmPageBrowser.openLink(context, uri)
    }
}
