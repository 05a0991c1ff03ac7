/*
 * A dialog button listener that calls the chrome client's launchActivityResult, whichever button
 * was pressed.
 */
package app.webview

import android.content.DialogInterface

class ChooserDialogClickListener(private val chromeClient: WebViewChromeClient) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        chromeClient.launchActivityResult()
    }
}
