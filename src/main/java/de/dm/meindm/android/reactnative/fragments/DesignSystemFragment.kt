/*
 * Binds a ReactFragment to the DesignSystem component name. It receives its parameters navigation
 * argument as initial props and can open further instances of itself.
 */
package de.dm.meindm.android.reactnative.fragments

import app.navargs.DesignSystemFragmentArgs
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

class DesignSystemFragment : ReactFragment() {
    override val componentName: String get() = "DesignSystem"
    private val navArgs: DesignSystemFragmentArgs by navArgs()
    override val initialProps: String get() = navArgs.parameters

    companion object {
        @JvmStatic
        fun navigate(navController: NavController, reactNativeComponentName: String, parameters: String?) {
            // The only target is DesignSystem itself, opened through a self action with parameters
            // defaulted to "{}". Any other name throws IllegalStateException.
            when (reactNativeComponentName) {
                "DesignSystem" -> navController.navigate(
                    ActionDesignSystemFragmentDirections.actionDesignSystemFragmentToSelf(
                        /* parameters = */ parameters ?: "{}"
                    )
                )
                else -> throw IllegalStateException("Unhandled navigation target $reactNativeComponentName for DesignSystem")
            }
        }
    }
}
