package webview

import android.view.KeyEvent
import android.view.View
import android.view.View.OnKeyListener
import de.dm.meindm.android.webview.WebViewFragment

internal class BackKeyListener(
    private val fragment: WebViewFragment
) : OnKeyListener {

    override fun onKey(
        v: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Only ACTION_DOWN is examined. For every other action only the back key is consumed below;
        // other keys reach the web view.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                // Back walks the web history first and leaves through the activity only when the
                // history is empty. It is consumed in both cases.
                KeyEvent.KEYCODE_BACK -> {
                    if (fragment.webView.canGoBack()) {
                        fragment.webView.goBack()
                    } else {
                        fragment.activity?.onBackPressed()
                    }
                    return true
                }

                else -> return false
            }
        }

        // back key events other than ACTION_DOWN are consumed
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
