/*
 * Hosts one WebViewFragment, tagged WEB_VIEW, below a toolbar and points it at the uri from the
 * launch arguments. onCreate sets up the action bar and title, then finds or adds the fragment and
 * calls loadUri on it. The fragment's own arguments are this activity's intent extras. The up
 * button closes the activity, and pausing hides the soft keyboard.
 */
package de.dm.meindm.android.webview

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.lifecycle.LifecycleLogger
import app.logging.AppLogger
import de.dm.meindm.android.R
import webview.TitleArgumentProvider
import webview.UriArgumentProvider

class WebViewActivity : AppCompatActivity() {

    /**
     * Resolved once, on first read, by the provider that is given this activity; onCreate reads
     * both values.
     */
    private val uri: String by lazy(UriArgumentProvider(this))

    private val screenTitle: String by lazy(TitleArgumentProvider(this))

    private val fragment by lazy { supportFragmentManager.findFragmentByTag("WEB_VIEW") as? WebViewFragment }

    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    private val inputMethodManager: InputMethodManager by lazy { getSystemService(InputMethodManager::class.java) }

    init { lifecycle.addObserver(LifecycleLogger("WebViewActivity")) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        val toolbar: Toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        setTitle(screenTitle)

        // A visible fragment is reused as is, a hidden one is attached again, otherwise a new one is added.
        val existingFragment = supportFragmentManager.findFragmentByTag("WEB_VIEW")
        val webViewFragment = if (existingFragment != null && existingFragment.isVisible) {
            existingFragment
        } else {
            val (targetFragment, isNew) = if (existingFragment == null) {
                createWebViewFragment() to true
            } else {
                try {
                    existingFragment to false
                } catch (e: Throwable) {
                    AppLogger.error("WebViewActivity", "Failed to reuse fragment, creating fragment WEB_VIEW.", e)
                    createWebViewFragment() to true
                }
            }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
            // A new fragment has to be added to the container under the tag so that later lookups
            // find it; an existing one only needs to be attached.
            if (isNew) {
                transaction.add(R.id.fragmentContainer, targetFragment, "WEB_VIEW")
            } else {
                transaction.attach(targetFragment)
            }
            // After onSaveInstanceState a plain commit throws IllegalStateException, so in that
            // state the transaction is committed allowing state loss.
            if (supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            } else {
                transaction.commit()
            }
            // The commit runs asynchronously, so loadUri below usually reaches a fragment without
            // a view yet. In that case loadUri only stores the uri, and onCreateView picks it up
            // later.
            targetFragment
        }

        (webViewFragment as WebViewFragment).loadUri(Uri.parse(uri))
    }

    /**
     * Passing the intent extras as arguments lets the fragment read its nav args and its uri
     * argument from the same extras the activity was started with.
     */
    private fun createWebViewFragment(): Fragment =
        WebViewFragment().apply { arguments = intent.extras }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    companion object
}
