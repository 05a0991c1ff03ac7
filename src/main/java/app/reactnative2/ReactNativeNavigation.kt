/*
 * Composable entry point that passes its controller, component, modifier and route unchanged to
 * ReactNativeScreen.
 */
package app.reactnative2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

@Composable
fun ReactNativeNavigation(navController: NavController, component: String, modifier: Modifier, route: String?) {
    ReactNativeScreen(navController, component, modifier, route)
}
