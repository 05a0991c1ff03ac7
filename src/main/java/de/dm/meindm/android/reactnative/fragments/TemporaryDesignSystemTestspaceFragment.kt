package de.dm.meindm.android.reactnative.fragments

import d5.h_2
import d5.m_2
import navigation.ReactNativeDestination
import navigation.TemporaryDesignSystemTestspaceArgs

class TemporaryDesignSystemTestspaceFragment : ReactFragment() {
    private val componentName = "TemporaryDesignSystemTestspace"
    /**
     * Arguments are required: a fragment created without them throws on first access to navArgs.
     */
    private val navArgs by h_2(TemporaryDesignSystemTestspaceArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun getNavComponentName(): String = navArgs.navComponentName

    override fun getMainComponentName(): String = componentName

    companion object {
        @JvmStatic
        fun navigate(navController: m_2, reactNativeComponentName: String, parameters: String?) {
            // Only the "TemporaryDesignSystemTestspace" name is accepted; any other name throws
            // IllegalStateException.
            when (reactNativeComponentName) {
                "TemporaryDesignSystemTestspace" -> {
                    // A null parameters string becomes "{}", so the route always carries a JSON
                    // object.
                    navController.n(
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
