package app.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import app.reactnative.LaunchParametersProps
import app.reactnative.ReactRootDelegate

/**
 * A React Native screen as a Compose navigation destination (written from its callers,
 * `app/navigation2`'s screen contents): starts [componentName] in a React root view with [props]
 * as its launch parameters, as ReactFragment does, and unmounts it when it leaves the composition.
 * The callers hand it their graph's navigation controller; nothing in the build navigates from a
 * React screen of that graph yet, so it is not read.
 */
@Composable
fun ComponentScreen(navController: NavController?, componentName: String, props: String? = null) {
    val context = LocalContext.current
    val delegate = remember(context, componentName, props) {
        ReactRootDelegate(context).apply { registerProvider(LaunchParametersProps(props)) }
    }
    DisposableEffect(delegate) {
        delegate.onResume()
        onDispose {
            delegate.onPause()
            delegate.destroy()
        }
    }
    AndroidView(factory = { delegate.startReactApplication(componentName) }, modifier = Modifier.fillMaxSize())
}
