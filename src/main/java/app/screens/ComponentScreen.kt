package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.reactnative2.ReactNativeNavigation

/**
 * A React Native screen as a Compose navigation destination (written from its callers,
 * `app/navigation2`'s screen contents): hands on to [ReactNativeNavigation], whose ReactNativeView
 * starts [componentName] with [props] as its launch parameters and lets the React screen navigate
 * within the callers' graph (ReactNativeComposeNavigationModule).
 */
@Composable
fun ComponentScreen(navController: NavController?, componentName: String, props: String? = null) =
    ReactNativeNavigation(navController!!, componentName, Modifier, props)
