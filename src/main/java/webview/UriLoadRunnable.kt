/*
 * Hands the fragment's uri to its view model for loading and does nothing when uri is null.
 */
package webview

import de.dm.meindm.android.webview.WebViewFragment

internal class UriLoadRunnable(
    private val fragment: WebViewFragment
) : Runnable {
    override fun run() {
        fragment.uri?.let { uri ->
            fragment.viewModel.loadUri(uri)
        }
    }
}
