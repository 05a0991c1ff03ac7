/*
 * Shows the "StoreMode" component in a ReactFragment. Its static navigate function routes to
 * either the checkable list details or a content container. In both cases null parameters become
 * "{}" and returnTarget is passed through as given, possibly null. Any other target, null
 * included, throws IllegalStateException.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

class StoreModeFragment : ReactFragment(BasicPageTrackingEvent.StoreModePageEvent) {

    private val screenName: String = "StoreMode"

    override val componentName: String
        get() = screenName

    companion object {

        @JvmStatic
        fun navigate(
            navController: NavController,
            target: String?,
            parameters: String?,
            returnTarget: String?
        ) {
            when (target) {
                "StoreModeCheckableListDetails" -> {
                    // The target name "StoreModeCheckableListDetails" matches the component shown
                    // by ShoppingListDetailFragment.
                    val params = parameters ?: "{}"

                    navController.navigate(
                        StoreModeFragmentDirections.actionStoreModeFragmentToShoppingDetailFragment(
                            parameters = params,
                            returnTarget = returnTarget
                        )
                    )
                }

                "ContentContainer" -> {
                    val params = parameters ?: "{}"

                    navController.navigate(
                        StoreModeFragmentDirections.actionStoreModeToContentContainerFragment(
                            parameters = params,
                            returnTarget = returnTarget
                        )
                    )
                }

                else -> {
                    // Failing loudly here means a newly added React Native target does not go
                    // unnoticed until it is added as a branch.
                    throw IllegalStateException("Unhandled navigation target $target for StoreMode")
                }
            }
        }
    }
}
