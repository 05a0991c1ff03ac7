package app.galdalio

import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.player.ScriptResultCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits 500 ms, asks the player page for the PIP player's position and then
 * schedules itself again on the fragment's lifecycle scope.
 */
class PipPositionCoroutine(
    private val webView: WebView,
    private val fragment: GaldalioFragment,
) {

    /**
     * Each run launches the next one and stores it in webViewJob, so cancelling that job or the
     * lifecycle scope ends the 500 ms polling loop.
     */
    suspend fun run() {
        delay(500L)
        webView.evaluateJavascript("getPositionOfPIPPlayer();", ScriptResultCallback())
        fragment.webViewJob = fragment.lifecycleScope.launch {
            PipPositionCoroutine(webView, fragment).run()
        }
    }
}
