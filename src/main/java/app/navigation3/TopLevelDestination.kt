package app.navigation3

/**
 * The route must equal a route registered in ZalmeLiaNavGraph's graph.
 */
data class TopLevelDestination(override val route: String, val iconResId: Int, val iconTextId: Int) : CheckoutEvent
