/*
 * Holds the parameters and title navigation arguments of a review detail screen and rebuilds them
 * from a Bundle through fromBundle.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ReviewDetailScreenFragmentArgs(
    val parameters: String = "{}",
    val title: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewDetailScreenFragmentArgs {
            bundle.classLoader = ReviewDetailScreenFragmentArgs::class.java.classLoader

            // A null stored under "parameters" is rejected with IllegalArgumentException because
            // the field is non-null, while a missing key yields "{}".
            return ReviewDetailScreenFragmentArgs(
                if (bundle.containsKey("parameters")) bundle.getString("parameters") ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.") else "{}",
                if (bundle.containsKey("title")) bundle.getString("title") else null
            )
        }
    }

}
