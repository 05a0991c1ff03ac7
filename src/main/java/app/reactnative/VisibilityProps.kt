package app.reactnative

import android.os.Bundle
import app.events3.CallbackDispatcher
import app.logging.AppLogger

class VisibilityProps : CallbackDispatcher() {
    /**
     * Starts false. Assigning it does not notify listeners, so saveState writes whatever value is
     * current.
     */
    var isVisible: Boolean = false

    /** The screen is visible again: listeners get the new props. */
    fun onResumed() {
        isVisible = true
        notifyListeners()
    }

    /** The screen is hidden: listeners get the new props. */
    fun onPaused() {
        isVisible = false
        notifyListeners()
    }

    override fun saveState(props: Bundle) {
        props.putBoolean("isVisible", isVisible)
        AppLogger.debug(TAG, "saveState isVisible=$isVisible")
    }

    private companion object {
        private val TAG = VisibilityProps::class.java.simpleName
    }
}
