/*
 * Turns a Bundle into these arguments through fromBundle, which reads each key only when it is
 * present, so absent keys take the constructor defaults.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** OrderHistoryListFragment's arguments: parameters defaults to "{}" when missing; title stays null. */
data class OrderHistoryListViewModel(
    val parameters: String = "{}",
    val title: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderHistoryListViewModel {
            bundle.classLoader = OrderHistoryListViewModel::class.java.classLoader
            // For example, a missing "parameters" key gives "{}", but a key stored with null
            // throws IllegalArgumentException; "title" passes through even when it is null.
            return OrderHistoryListViewModel(
                if (bundle.containsKey("parameters")) bundle.getString("parameters") ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.") else "{}",
                if (bundle.containsKey("title")) bundle.getString("title") else null
            )
        }
    }
}
