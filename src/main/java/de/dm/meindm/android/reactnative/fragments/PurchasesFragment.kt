/*
 * Hosts the "PurchaseScreen" React Native component, tracked with the purchases page event, with
 * initial props read from typed navigation args. The static navigate function turns a React Native
 * navigation request into one of four navigation actions. Null parameters default to "{}", and an
 * unknown or null component name throws.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import app.navargs.PurchasesFragmentArgs
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

class PurchasesFragment : ReactFragment(BasicPageTrackingEvent.PurchasesPageEvent) {
    private val args: PurchasesFragmentArgs by navArgs()

    /**
     * Evaluated once on first access, then cached for the fragment's lifetime.
     */
    private val initialPropsFromArgs: String by lazy { args.parameters }

    override val componentName get() = "PurchaseScreen"
    override val initialProps: String get() = initialPropsFromArgs

    // --- Navigation

    companion object {
        @JvmStatic
        fun navigate(
            navController: NavController,
            reactNativeComponentName: String?,
            parameters: String?,
            title: String?
        ) {
            // The name is nullable here: null matches no case and throws with "null" in the
            // message. "ProductRecommendations" ignores parameters and title and goes to the start
            // action.
            when (reactNativeComponentName) {
                "OrderHistoryDetails" -> navController.navigate(
                    PurchasesFragmentDirections.toOrderDetailAction(
                        parameters = parameters ?: "{}",
                        title = title
                    )
                )

                "EbonDetails" -> navController.navigate(
                    PurchasesFragmentDirections.toEbonDetailAction(
                        parameters = parameters ?: "{}",
                        title = title
                    )
                )

                "CategoriesScreen" -> navController.navigate(
                    PurchasesFragmentDirections.toCategoriesAction(
                        parameters = parameters ?: "{}",
                        title = title
                    )
                )

                "ProductRecommendations" -> navController.navigate(PurchasesFragmentDirections.toStartAction())

                else -> throw IllegalStateException("Unhandled navigation target $reactNativeComponentName for PurchaseScreen")
            }
        }
    }
}
