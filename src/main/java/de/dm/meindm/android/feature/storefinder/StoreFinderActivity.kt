/*
 * Hosts the store finder screen. It passes the launching intent's dan and cartItems extras to a
 * new StoreFinderFragment and makes the toolbar's up button finish the activity.
 */
package de.dm.meindm.android.feature.storefinder

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.lifecycle.LifecycleLogger
import app.logging.AppLogger
import com.google.android.material.appbar.MaterialToolbar
import de.dm.meindm.android.R

/**
 * Activity for the Store-Finder
 */
class StoreFinderActivity : AppCompatActivity() {

    private companion object {
        private const val TAG = "StoreFinderActivity"
    }

    init {
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_finder)

        // Either extra may be absent; the resulting nulls go into the fragment's bundle unchanged.
        val dan = intent.getStringExtra("dan")
        val cartItems = intent.getStringExtra("cartItems")

        AppLogger.log(StoreFinderFragment.TAG, "create new instance")
        val fragment = StoreFinderFragment()
        fragment.arguments = Bundle().apply {
            putString("dan", dan)
            putString("cartItems", cartItems)
        }
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores its own copy, and the instance built above goes unused.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(R.id.content_container, fragment)
        }

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation closes this whole activity.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
