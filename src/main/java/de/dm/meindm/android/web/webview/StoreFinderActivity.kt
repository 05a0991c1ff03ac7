/*
 * Hosts the store finder web screen. It copies the optional "dan" and "cartItems" intent extras
 * into the arguments of a new StoreFinderFragment and places that fragment into the container on
 * first creation. It also wires up a toolbar whose home button closes the activity. Extras that
 * are absent go into the bundle as null, and the fragment decides which page to open from them.
 */
package de.dm.meindm.android.web.webview

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import com.google.android.material.appbar.MaterialToolbar
import de.dm.meindm.android.R
import de.dm.meindm.android.diagnostics.logging.LifecycleLogger
import g.d_2
import mp.Logger

class StoreFinderActivity: d_2() {
    init {
        lifecycle.a(LifecycleLogger(TAG))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storefinder)

        val productDan = intent.getStringExtra("dan")
        val cartItems = intent.getStringExtra("cartItems")

        Logger.info(StoreFinderFragment.TAG, "create new instance")
        val webViewFragment: Fragment = StoreFinderFragment().apply {
            arguments = Bundle().apply {
                putString("dan", productDan)
                putString("cartItems", cartItems)
            }
        }

        // The savedInstanceState == null check places the fragment only on first creation; after a
        // state restore the fragment manager already holds the earlier fragment, and adding
        // another would stack a duplicate.
        if (savedInstanceState == null) a_2(C()).apply {
            f(R.id.fragment_container, webViewFragment, null, 1)
            e()
        }

        L(findViewById<MaterialToolbar>(R.id.toolbar))
        H()?.apply {
            m(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home; it closes this screen instead of
        // navigating up and returns true to mark the event as consumed.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private val TAG = StoreFinderActivity::class.java.simpleName
    }
}
