/*
 * Hosts the React Native "OrderHistoryList" component and reports the order list page tracking
 * event. Its navigation arguments come from the fragment's arguments Bundle on first access. Its
 * title is computed once on first read. The static navigate maps target names sent by the React
 * screen to native destinations.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import app.navargs.OrderHistoryListTitleProvider
import app.navargs.OrderHistoryListViewModel

class OrderHistoryListFragment : ReactFragment(
    pageTrackingEvent = BasicPageTrackingEvent.OrderListPageEvent
) {

    override val componentName = "OrderHistoryList"

    val viewModel: OrderHistoryListViewModel by NavArgsLazy(
        OrderHistoryListViewModel::class,
        OrderHistoryListArgumentsProvider(this)
    )

    /**
     * The provider runs on the first title read, and its result is reused on every later read.
     */
    private val titleLazy: Lazy<String> = lazy(OrderHistoryListTitleProvider(this))
    override val title: String
        get() = titleLazy.value

    companion object {

        // Opens the native destination requested by the React Native screen.
        @JvmStatic
        fun navigate(
            navController: NavController,
            reactComponentName: String?,
            parameters: String?,
            extras: String?
        ) {

            when (reactComponentName) {
                "OrderHistoryDetails" ->
                    navController.navigate(OrderHistoryDestinations.OrderHistoryDetailsDestination(parameters ?: "{}", extras, null))
                "CategoriesScreen" ->
                { navController.navigate(OrderHistoryDestinations.CategoriesDestination(extras, parameters ?: "{}" ))}
                else ->
                    throw IllegalStateException(
                        "Unhandled navigation target $reactComponentName for OrderHistoryList"
                    )
            }
        }
    }
}
