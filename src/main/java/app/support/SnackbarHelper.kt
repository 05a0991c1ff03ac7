/*
 * Shows coloured Material snackbars anchored on the view tagged "galdalio", and tracks error
 * messages once they appear. showErrorEvent picks info, warning or tracked error styling from the
 * event's style. Each variant resolves a colour and calls showSnackbar, which builds, styles and
 * positions the snackbar, lifting it above a visible bottom navigation. Only the error path passes
 * an ErrorTrackingEvent, which the attached callback reports to AppTracker when the snackbar is
 * shown.
 */
package app.support

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.logging.AppLogger
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.textview.MaterialTextView
import de.dm.meindm.android.R
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.ErrorTrackingEvent
import app.config.dm.DiContainer
import errors.ErrorEvent
import errors.ErrorEvent.SnackbarStyle

/**
 * Display messages as snackbar
 */
object SnackbarHelper {

    /**
     * Read only by ErrorTrackingSnackbarCallback when a snackbar carrying an event appears.
     */
    private val appTracker by DiContainer.instance(AppTracker::class)

    /**
     * A missing "galdalio" layout throws before the try below, so the exception reaches the
     * caller.
     */
    fun showSnackbar(view: View, message: String, color: Int, errorEvent: ErrorTrackingEvent? = null) {
        // Retrieve the galdalio layout to find the correct place to show the message
        val galdalioLayout = view.rootView.findViewWithTag<RelativeLayout>("galdalio")
            ?: throw Exception("Galdalio RelativeLayout couldn't be found")

        val snackbar = Snackbar.make(
            galdalioLayout,
            message,
            Snackbar.LENGTH_LONG
        )
        val snackbarView = snackbar.view
        // Allows up to three lines of message text.
        snackbarView.findViewById<MaterialTextView>(com.google.android.material.R.id.snackbar_text).maxLines = 3
        // Assumes the first child of the snackbar view is a SnackbarContentLayout; any other
        // layout throws ClassCastException here, outside the try.
        val snackbarTextContainer = (snackbarView as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout
        val textView = snackbarTextContainer.messageView
        textView.setTextColor(Color.WHITE)
        snackbarView.backgroundTintList = ColorStateList.valueOf(color)

        val errorCallback = ErrorTrackingSnackbarCallback(errorEvent)
        snackbar.addCallback(errorCallback)

        // Converts 80 dp to pixels; at density 2.0 this is 160 px.
        val heightOfBottomNavInPx = (80 * galdalioLayout.resources.displayMetrics.density).toInt()

        snackbarView.y = galdalioLayout.y

        // If no view is tagged bottomNav, reading its visibility throws; the catch logs the error
        // and the snackbar is not shown.
        try {
            val bottomNav = view.rootView.findViewWithTag<BottomNavigationView>("bottomNav")
            if (bottomNav.visibility == View.VISIBLE) {
                // Shifts the snackbar up by that height only while the bottom navigation is
                // visible.
                snackbarView.y -= heightOfBottomNavInPx
            }
            snackbar.show()
        } catch (thr: Exception) {
            AppLogger.instance.logError("TemporaryMessage", "Skip showing '$message' because of exception.", thr)
        }

    }

    fun showErrorEvent(view: View, errorEvent: ErrorEvent) {
        val errorMsg = errorEvent.getMessage(view.context)
        when (errorEvent.style) {
            SnackbarStyle.INFO -> showInfoMessage(view, errorMsg)
            SnackbarStyle.WARNING -> showWarningMessage(view, errorMsg)
            // Only the error style carries an ErrorTrackingEvent, built from the event's source
            // and suffix; any style other than these three throws IllegalArgumentException.
            SnackbarStyle.ERROR -> showTrackedMessage(view, errorMsg, ErrorTrackingEvent(errorEvent.source, errorEvent.suffix))
            else -> throw IllegalArgumentException("unsupported error style in temporary message ${errorEvent.style}")
        }
    }

    /** The no-network message of [errorType] (e.g. ErrorType.NO_NETWORK_CONNECTION) over [parentView]. */
    fun showNoNetworkError(parentView: View, errorType: ErrorEvent) = showErrorEvent(parentView, errorType)

    fun showWarningMessage(view: View, message: String) {
        showSnackbar(
            view, message, ContextCompat.getColor(view.context, R.color.dm_warning_color)
        )
    }

    fun showTrackedMessage(view: View, message: String, errorEvent: ErrorTrackingEvent?) {
        showSnackbar(
            view, message, ContextCompat.getColor(view.context, R.color.dm_tracked_error_color), errorEvent
        )
    }

    fun showInfoMessage(view: View, message: String) {
        showSnackbar(
            view, message, ContextCompat.getColor(view.context, R.color.dm_info_color)
        )
    }

    /**
     * Tracks in onShown, so an event is reported only for a snackbar that actually appeared, and
     * nothing happens for a null event.
     */
    private class ErrorTrackingSnackbarCallback(private val errorEvent: ErrorTrackingEvent?) : Snackbar.Callback() {
        override fun onShown(snackbar: Snackbar) {
            errorEvent?.let { event ->
                appTracker.track(event)
            }
        }
    }

}
