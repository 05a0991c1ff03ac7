/*
 * Reads an optional title from a Bundle; the title is null when the key is missing.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class PredictiveShoppingFragmentArgs(val title: String? = null) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PredictiveShoppingFragmentArgs {
            bundle.classLoader = PredictiveShoppingFragmentArgs::class.java.classLoader
            // A null title lets PredictiveShoppingTitleSupplier fall back to a string resource.
            return PredictiveShoppingFragmentArgs(
                if (bundle.containsKey("title")) bundle.getString("title") else null
            )
        }
    }
}
