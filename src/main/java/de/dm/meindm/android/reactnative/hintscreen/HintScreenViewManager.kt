/*
 * Exposes a native hint screen to React Native under the name "HintScreenView". createViewInstance
 * stores the React context, hides the hosting fragment's menu item and returns a
 * ReactHintScreenView. The @ReactProp setters then copy JS props onto that view. Primary and
 * secondary button clicks are sent back to JS as events keyed by the view's React tag, through the
 * stored context. When the image prop is NO_CONNECTION, a secondary button is added that starts
 * the Wi-Fi network setup and tracks the click.
 */
package de.dm.meindm.android.reactnative.hintscreen

import android.view.View
import androidx.core.view.isVisible

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter

import de.dm.meindm.android.R

import app.config.dm.DiProperty
import app.logging.AppLogger
import app.reactnative.ReactNativeScreenView
import app.result.WifiNetworkSetup

class HintScreenViewManager : SimpleViewManager<ReactHintScreenView>() {
    companion object {
        private const val TAG = "HintScreenViewManager"

        /**
         * Sends an "onButtonClick" event with an empty payload to the JS component whose tag is
         * id. It goes through manager.context, so it only works after createViewInstance has set
         * that field.
         */
        private fun sendButtonClickEvent(manager: HintScreenViewManager, id: Int, view: View?) {
            val event = Arguments.createMap()
            manager.context.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, "onButtonClick", event)
        }

        /**
         * Does nothing when no activity is current, because requestAddNetworks needs an activity.
         */
        private fun connectWifi(manager: HintScreenViewManager) {
            manager.context.currentActivity?.let { activity ->
                manager.wifiConnectionManager.requestAddNetworks(activity)
            }
        }

        /**
         * Holds the view's tag from when the listener was built, so each click reports to that
         * same JS component.
         */
        private class HintScreenItemClickListener(
            private val manager: HintScreenViewManager,
            private val id: Int,
        ) : View.OnClickListener {
            override fun onClick(p0: View?) {
                sendButtonClickEvent(manager, id, p0)
            }
        }

        private class HintScreenClickListener(
            private val invokeFunction: HintScreenInvokeFunction,
            private val view: ReactHintScreenView
        ): View.OnClickListener {
            override fun onClick(p0: View?) {
                ReactHintScreenView.invokeAndTrack(invokeFunction, view)
            }
        }

        /**
         * Wraps the manager so that calling the object starts Wi-Fi setup.
         * ReactHintScreenView.invokeAndTrack calls it and then logs the tracking event.
         */
        class HintScreenInvokeFunction(private val manager: HintScreenViewManager) {
            operator fun invoke() = connectWifi(manager)

        }
    }

    private val wifiConnectionManager: WifiNetworkSetup by DiProperty(WifiNetworkSetup::class)

    override fun getName(): String {
        return "HintScreenView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ReactHintScreenView {
        AppLogger.log(TAG, "createViewInstance")
        // This one lateinit field is shared by every view this manager creates, and each new
        // instance overwrites it. Sending an event before the first createViewInstance throws
        // UninitializedPropertyAccessException.
        context = reactContext

        // Hide the hosting fragment's menu item while the hint screen is shown
        context.currentActivity?.let { currentActivity ->
            if (currentActivity is ReactNativeScreenView) {
                currentActivity.reactFragment?.let { fragment ->
                    fragment.menuState?.isVisible = false
                }
                // Makes the activity rebuild its options menu, so the visibility change made above
                // takes effect.
                currentActivity.invalidateOptionsMenu()
            }
        }
        return ReactHintScreenView(reactContext)
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        // Registers "onButtonClick" as a direct event, so JS receives it through the prop of the
        // same name.
        return MapBuilder.of<String, Any>("onButtonClick", MapBuilder.of("registrationName", "onButtonClick"))
    }

    lateinit var context : ThemedReactContext

    @ReactProp(name = "benefits")
    fun setBenefits(hintScreenView: ReactHintScreenView, benefits: ReadableArray?) {
        AppLogger.log(TAG, "setBenefits: " + benefits.toString())
        // A null array, or one that does not cast to a list, becomes an empty list, so the view
        // always gets a list. The cast does not check the element types.
        hintScreenView.setBenefits(
            benefits?.toArrayList() as? List<String>
                ?: emptyList())
    }

    @ReactProp(name = "buttonText")
    fun setButtonText(hintScreenView: ReactHintScreenView, buttonText: String?) {
        AppLogger.log(TAG, "setButtonText: $buttonText")
        hintScreenView.setButtonText(buttonText)
    }

    @ReactProp(name = "descriptionText")
    fun setDescriptionText(hintScreenView: ReactHintScreenView, descriptionText: String?) {
        AppLogger.log(TAG, "setDescriptionText: $descriptionText")
        hintScreenView.setDescriptionText(descriptionText)
    }

    @ReactProp(name = "image")
    fun setImage(hintScreenView: ReactHintScreenView, image: String) {
        AppLogger.log(TAG, "setImage: $image")
        val invokeFunction = HintScreenInvokeFunction(this)

        try {
            // valueOf throws IllegalArgumentException for a name that is not in HintScreenImage.
            // The catch below logs it and leaves the view unchanged.
            HintScreenImage.valueOf(image).let {
                hintScreenView.setImage(hintScreenView.resources.getDrawable(it.resourceId, null))
                // Only the no-connection image gets the automatic Wi-Fi setup button, which also
                // records a tracking event when clicked.
                if (it == HintScreenImage.NO_CONNECTION) {
                    hintScreenView.setSecondaryButtonText(R.string.wifi_setup_try_automatic_setup)
                    hintScreenView.setSecondaryButtonListener(HintScreenClickListener(invokeFunction, hintScreenView))
                }
            }
        } catch (e: IllegalArgumentException) {
            AppLogger.logError("HintScreenView", "Invalid image name provided for hint screen $image")
        }
    }

    @ReactProp(name = "onButtonClick")
    fun setOnButtonClick(hintScreenView: ReactHintScreenView, onButtonClick: Boolean) {
        AppLogger.log(TAG, "setOnButtonClick: $onButtonClick")
        // The boolean value is only logged. The listener is installed whether JS passes true or
        // false.
        hintScreenView.setPrimaryButtonListener(HintScreenItemClickListener(this, hintScreenView.id))
    }

    @ReactProp(name = "onSecondaryButtonClick")
    fun setOnSecondaryButtonClick(hintScreenView: ReactHintScreenView, onSecondaryButtonClick: Boolean) {
        AppLogger.log(TAG, "setOnSecondaryButtonClick: $onSecondaryButtonClick")
        // The tag is read once here, so later clicks target the component that existed when the
        // prop was set.
        val id = hintScreenView.id
        hintScreenView.setSecondaryButtonListener({
            val event = Arguments.createMap()
            // Uses the manager's context as it is at click time, not as it was when this listener
            // was created.
            context.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, "onSecondaryButtonClick", event)
        })
    }

    @ReactProp(name = "title")
    fun setTitle(hintScreenView: ReactHintScreenView, title: String) {
        AppLogger.log(TAG, "setTitle: $title")
        hintScreenView.setTitle(title)
    }
}
