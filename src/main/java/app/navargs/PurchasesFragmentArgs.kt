/*
 * Carries one parameters string for a purchases screen, restored from a Bundle by fromBundle.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PurchasesFragmentArgs(
    val parameters: String = "{}"
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PurchasesFragmentArgs {
            bundle.classLoader = PurchasesFragmentArgs::class.java.classLoader

            // Example: an empty bundle gives "{}", while a bundle mapping "parameters" to null
            // throws IllegalArgumentException.
            return PurchasesFragmentArgs(
                if (bundle.containsKey("parameters")) bundle.getString("parameters") ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.") else "{}"
            )
        }
    }

}
