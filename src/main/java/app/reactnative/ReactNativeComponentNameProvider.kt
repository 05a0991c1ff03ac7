package app.reactnative

import de.dm.meindm.android.reactnative.ReactNativeScreenActivity

// Provides the React Native component name passed in the activity's intent.
class ReactNativeComponentNameProvider(private val activity: ReactNativeScreenActivity) : () -> String {
    override fun invoke(): String {
        // Throws NullPointerException when the intent has no "reactNativeComponent" extra.
        return activity.intent.getStringExtra("reactNativeComponent")!!
    }
}
