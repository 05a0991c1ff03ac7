package app.filterbutton

import android.content.Context
import android.view.View

/**
 * The filter bar button a React screen places: it shows nothing itself; the hosting fragment's
 * options menu shows a filter item while it is visible, with the delete icon while it is active.
 */
class FilterButtonView(context: Context) : View(context) {
    /** Whether it sits in a ReactNativeScreenView, whose fragment shows the menu. */
    var inScreenView: Boolean = false

    private var active: Boolean = false

    val isActive: Boolean
        get() = active

    fun setActive(active: Boolean) {
        this.active = active
    }
}
