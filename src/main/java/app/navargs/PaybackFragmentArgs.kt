/*
 * Restores two optional strings, state and code, from a Bundle. Neither is required, so a missing
 * key and a null entry both yield null, and no argument check can fail.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaybackFragmentArgs(
    val state: String? = null,
    val code: String? = null
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PaybackFragmentArgs {
            bundle.classLoader = PaybackFragmentArgs::class.java.classLoader
            return PaybackFragmentArgs(
                if (bundle.containsKey("state")) bundle.getString("state") else null,
                if (bundle.containsKey("code")) bundle.getString("code") else null
            )
        }
    }
}
