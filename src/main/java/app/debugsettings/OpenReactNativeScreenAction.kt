/*
 * Function object that opens the React Native screen for the "Overview" component under the given
 * title, but only when the context is an Activity.
 */
package app.debugsettings

import android.app.Activity
import android.content.Context
import de.dm.meindm.android.reactnative.ReactNativeScreenActivity

class OpenReactNativeScreenAction(private val owner: DebugSettingsViewModel, private val context: Context, private val title: String) : () -> Unit {
    override fun invoke() {
        with(owner) {
            (context as? Activity)?.let {
                ReactNativeScreenActivity.start(
                    source = it,
                    reactNativeComponent = "Overview",
                    title = title,
                    null
                )
            }
        }
    }
}
