/*
 * Reads the design system screen's parameters string from a Bundle and substitutes "{}" when the
 * key is absent.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class DesignSystemFragmentArgs(val parameters: String = "{}"): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DesignSystemFragmentArgs {
            bundle.classLoader = DesignSystemFragmentArgs::class.java.classLoader
            val __parameters: String
            // An explicit null under the key throws IllegalArgumentException instead of falling
            // back to the default.
            if (bundle.containsKey("parameters")) {
                __parameters = bundle.getString("parameters") ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.")
            } else {
                __parameters = "{}"
            }

            return DesignSystemFragmentArgs(__parameters)
        }
    }
}
