/*
 * Exposes a native filter button to React Native and feeds its active state into the hosting
 * screen's options menu. createViewInstance stores the React context and, inside a
 * ReactNativeScreenView, registers the button as that fragment's menuState. The isActive prop
 * later reaches that menuState through the stored context and triggers a menu rebuild.
 */
package de.dm.meindm.android.reactnative.filterbutton

import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.common.MapBuilder
import app.filterbutton.FilterButtonView
import app.logging.AppLogger
import app.reactnative.ReactNativeScreenView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class FilterButtonViewManager : SimpleViewManager<FilterButtonView>() {
    companion object { private const val TAG = "FilterButtonViewManager" }

    /**
     * Overwritten by each createViewInstance call; if setFilterActive runs before any view was
     * created, reading it throws UninitializedPropertyAccessException.
     */
    lateinit var context: ThemedReactContext

    override fun getName(): String = "FilterBarButton"

    override fun createViewInstance(reactContext: ThemedReactContext): FilterButtonView {
        AppLogger.instance.d(TAG) { "Creating" }
        context = reactContext
        val filterButton = FilterButtonView(reactContext)
        (reactContext.currentActivity as? ReactNativeScreenView)?.apply {
            filterButton.inScreenView = true
            reactFragment?.menuState = filterButton
        }
        return filterButton
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> = MapBuilder.of("onButtonClick", MapBuilder.of("registrationName", "onButtonClick"))

    @ReactProp(name = "isActive")
    fun setFilterActive(filterButtonView: FilterButtonView, isActive: Boolean) {
        AppLogger.instance.d(TAG) { "Setting EllipsisMenu: isActive=$isActive" }
        val currentActivity = context.currentActivity
        if (currentActivity is ReactNativeScreenView) {
            currentActivity.reactFragment?.menuState?.setActive(isActive)
            // Makes Android recreate the options menu so the new active state is shown.
            currentActivity.invalidateOptionsMenu()
        }
    }
}
