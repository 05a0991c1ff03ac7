/*
 * Returns the webViewTitle extra from the activity intent and throws if that extra is absent.
 */
package webview

import de.dm.meindm.android.webview.WebViewActivity

internal class TitleArgumentProvider(
    private val activity: WebViewActivity
) : () -> String {
    override fun invoke(): String = activity.intent.getStringExtra("webViewTitle")!!
}
