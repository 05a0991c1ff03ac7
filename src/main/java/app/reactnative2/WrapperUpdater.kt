/*
 * Update step for the hosted ReactNativeView: pauses or resumes React according to visibility and
 * pushes a changed route into the launch props before signalling a props change.
 */
package app.reactnative2

import androidx.compose.runtime.MutableState

class WrapperUpdater(private val componentName: String?, private val initialized: MutableState<Boolean>, private val visible: Boolean) : (ReactNativeView) -> Unit {
    override fun invoke(wrapper: ReactNativeView) {
        // The first call only marks the view as set up
        if (!initialized.value) {
            initialized.value = true
            return
        }
        val reactHost = wrapper.reactHost
        if (!visible) {
            reactHost.onPause()
        } else {
            reactHost.onResume()
        }
        val props = wrapper.props
        val componentName = componentName
        // Listeners hear only real changes: a route of "a" and then "b" notifies them, but "b" a
        // second time does not.
        if (componentName != props.launchParameters) {
            props.launchParameters = componentName
            props.notifyListeners()
        }
        reactHost.onPropsChanged()
        wrapper.route = componentName
    }
}
