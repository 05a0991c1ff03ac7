/*
 * Hosts the React Native component TemporaryDesignSystemTestspace in a fragment and exposes both
 * its navigation-argument component name and its fixed component name, with a static entry for
 * navigating to it by component name.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import app.navigation.ReactNativeDestination
import app.navargs.TemporaryDesignSystemTestspaceArgs

class TemporaryDesignSystemTestspaceFragment : ReactFragment() {
    override val componentName = "TemporaryDesignSystemTestspace"
    /**
     * Arguments are parsed on first access of navArgs, and a fragment without an arguments bundle
     * throws IllegalStateException at that point.
     */
    private val navArgs by NavArgsLazy(TemporaryDesignSystemTestspaceArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    fun getNavComponentName(): String = navArgs.navComponentName

    fun getMainComponentName(): String = componentName

    companion object {
        @JvmStatic
        fun navigate(navController: NavController, reactNativeComponentName: String, parameters: String?) {
            // Any other component name throws IllegalStateException, and null parameters become
            // the empty JSON object "{}".
            when (reactNativeComponentName) {
                "TemporaryDesignSystemTestspace" -> {
                    navController.navigate(
                        ReactNativeDestination.Route(
                            parameters
                                ?: "{}"
                        )
                    )
                }
                else -> error("Unhandled navigation target $reactNativeComponentName for TemporaryDesignSystemTestspace")
            }
        }
    }
}
