/*
 * AndroidView factory that builds a ReactNativeView from the context plus the route, component and
 * navigation controller it captured.
 */
package app.reactnative2

import android.content.Context
import androidx.navigation.NavController

class NavHostFactory(private val route: String?, private val component: String, private val navController: NavController) : (Context) -> ReactNativeView {
    override fun invoke(context: Context): ReactNativeView = ReactNativeView(
        context,
        route,
        component,
        navController
    )
}
