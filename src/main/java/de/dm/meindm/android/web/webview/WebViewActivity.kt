/*
 * Shows a single web page whose address, title and SSL-error flag come from the starting intent.
 * On creation, it takes the intent title as the screen title and obtains the web view fragment
 * under the tag "WEB_VIEW" through render with a FragmentCreator. It then hands the page address
 * to that fragment. The home button closes the screen, and pausing hides the soft keyboard.
 */
package de.dm.meindm.android.web.webview

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import de.dm.meindm.android.R
import de.dm.meindm.android.diagnostics.logging.LifecycleLogger
import dp.FragmentTransition
import g.d_2
import mp.Logger
import ws.FragmentCreator
import ws.FragmentRunnable

class WebViewActivity : d_2() {
    /**
     * The !! throws NullPointerException on first access if the intent has no "uri" extra;
     * webViewTitle fails the same way without "webViewTitle".
     */
    val uri: String by lazy {
        intent.getStringExtra("uri")!!
    }
    val webViewTitle: String by lazy {
        intent.getStringExtra("webViewTitle")!!
    }
    val ignoreSslErrors: Boolean by lazy {
        intent.getBooleanExtra("ignoreSslErrors", false)
    }

    private val webViewFragment: Fragment by lazy {
        Logger.info(WebViewFragment.TAG, "create new instance")
        WebViewFragment().apply {
            arguments = Bundle().apply {
                putBoolean("ignoreSslErrors", this@WebViewActivity.ignoreSslErrors)
            }
        }
    }
    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    init {
        lifecycle.a(LifecycleLogger(TAG))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        L(findViewById<Toolbar>(R.id.toolbar))

        this.H().let {
            it?.apply {
                m(true)
                n()
            }
        }
        this.setTitle(webViewTitle)

        // The cast throws ClassCastException if the fragment returned for the "WEB_VIEW" tag is
        // not a WebViewFragment.
        val fragment = render(
            containerId = R.id.web_view_container,
            fragmentTag = "WEB_VIEW",
            transition = FragmentTransition.NONE,
            fragmentCreator = FragmentCreator(this)
        ) as WebViewFragment

        // hand the url to the fragment and load it at once if its view already exists
        fragment.uriString = Uri.parse(uri).let {
            it.toString()
        }
        // When viewCreated is false, nothing is posted here, and the stored uriString is the only
        // handoff; activity?. also skips the post when the fragment has no activity.
        if (fragment.viewCreated) {
            fragment.activity?.runOnUiThread(FragmentRunnable(fragment))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // hides keyboard
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    companion object {
        private val TAG = WebViewActivity::class.java.simpleName
    }
}
