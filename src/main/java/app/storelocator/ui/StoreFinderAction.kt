/*
 * Yields the store finder toolbar title, read from the fragment's resources on each call.
 */
package app.storelocator.ui

import androidx.fragment.app.Fragment
import de.dm.meindm.android.R

/** The store finder screen's title. */
class StoreFinderAction(private val fragment: Fragment) : () -> String {
    override fun invoke(): String = fragment.getString(R.string.store_finder_toolbar_title)
}
