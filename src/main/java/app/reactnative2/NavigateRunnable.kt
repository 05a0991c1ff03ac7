/*
 * Posted task that navigates to the React Native route for a component, with the props URI-encoded
 * as a query parameter.
 */
package app.reactnative2

import android.net.Uri

class NavigateRunnable(private val view: ReactNativeView, private val component: String, private val props: String?) : Runnable {
    override fun run() {
        val navController = view.navController
        navController.navigate("reactNativeRoute/" + component + "?props=" + Uri.encode(props))
    }
}
