/*
 * Builds EbonListFragment's arguments from a navigation Bundle, key by key.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** EbonListFragment's arguments: parameters defaults to "{}" when missing; title stays null. */
data class EbonListViewModel(
    val parameters: String = "{}",
    val title: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EbonListViewModel {
            bundle.classLoader = EbonListViewModel::class.java.classLoader
            // An absent key takes the default, but a "parameters" key holding null throws; an
            // empty Bundle gives ("{}", null).
            return EbonListViewModel(
                if (bundle.containsKey("parameters")) bundle.getString("parameters") ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.") else "{}",
                if (bundle.containsKey("title")) bundle.getString("title") else null
            )
        }
    }
}
