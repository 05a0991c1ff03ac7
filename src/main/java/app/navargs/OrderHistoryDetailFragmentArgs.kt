/*
 * Reads order history detail arguments from a Bundle into a data class: parameters falls back to
 * "{}", and title and orderId fall back to null.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrderHistoryDetailFragmentArgs(
    val parameters: String = "{}",
    val title: String? = null,
    val orderId: String? = null
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderHistoryDetailFragmentArgs {
            bundle.classLoader = OrderHistoryDetailFragmentArgs::class.java.classLoader
            // This is written as an if expression, but a key that is present and null still throws
            // rather than defaulting.
            val parameters: String = if (bundle.containsKey("parameters")) {
                bundle.getString("parameters")
                    ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.")
            } else {
                "{}"
            }

            // The title and orderId values are passed by position, so swapping these two lines
            // would silently exchange their values.
            return OrderHistoryDetailFragmentArgs(
                parameters,
                if (bundle.containsKey("title")) bundle.getString("title") else null,
                if (bundle.containsKey("orderId")) bundle.getString("orderId") else null
            )
        }
    }
}
