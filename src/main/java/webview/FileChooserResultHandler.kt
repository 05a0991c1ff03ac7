/*
 * When invoked as a function, launches the given Intent through the fragment's intentLauncher.
 */
package webview

import android.content.Intent
import de.dm.meindm.android.webview.WebViewFragment

internal class FileChooserResultHandler(
    private val fragment: WebViewFragment
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        fragment.intentLauncher.launch(intent)
    }
}
