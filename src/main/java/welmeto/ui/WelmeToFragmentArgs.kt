/*
 * Navigation arguments read from a Bundle: the serializable value under "action", or NONE when the
 * key is missing or holds another type.
 */
package welmeto.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import de.dm.meindm.android.mydm.welmeto.WelmeToDeepLinkAction

/** The accounts page's arguments: the deep link's action, under the key "action" (HandleDeepLinks). */
data class WelmeToFragmentArgs(val deepLinkAction: WelmeToDeepLinkAction = WelmeToDeepLinkAction.NONE) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WelmeToFragmentArgs {
            // Sets the class loader before reading so that the serialized enum can be resolved.
            bundle.classLoader = WelmeToFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return WelmeToFragmentArgs(bundle.getSerializable("action") as? WelmeToDeepLinkAction ?: WelmeToDeepLinkAction.NONE)
        }
    }
}
