package app.storefinder

import android.app.Activity
import android.content.Intent
import de.dm.meindm.android.feature.storefinder.StoreFinderActivity

/** Opens the store finder and passes the given dan and cart items along as extras. */
fun startStoreFinder(activity: Activity, danId: String?, cartItems: String?) {
    Intent(activity, StoreFinderActivity::class.java).apply {
        // The extra keys "dan" and "cartItems" are the contract with the receiving activity, so
        // rename them on both sides.
        putExtra("dan", danId)
        putExtra("cartItems", cartItems)
    }.run { activity.startActivity(this) }
}
