/*
 * Turns React Native requests into native error dialogs and snackbars on the current activity.
 * display maps a type string to a dialog type and shows an ErrorDialog. displayTemporary and
 * displayOfflineMessage map a severity string to a snackbar, using SnackbarHelper on an
 * AppCompatActivity and the activity's ColorProducer view model on any other ComponentActivity.
 * When there is no current activity, or the host matches neither type, the request is dropped
 * without feedback. Unknown type or severity strings throw IllegalArgumentException.
 */
package de.dm.meindm.android.reactnative.nativemodules

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import dialog.ErrorDialog
import dialog.ErrorDialog.DialogType
import app.logging.AppLogger
import app.ui.message.UiMessage
import app.support.SnackbarHelper
import compose.state.ResultState
import app.error.ui.UiText
import viewmodel.ColorProducer
import de.dm.meindm.android.R

/**
 * Shows error dialogs and temporary messages requested by React Native on the native UI.
 */
class ErrorPresentationNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    private val reactContext: ReactApplicationContext = reactContext
    override fun getName(): String {
        return "ErrorMessage"
    }

    private fun showErrorDialogWithActivity(
        activity: Activity,
        title: String,
        message: String,
        buttonTitle: String,
        type: String,
    ) {
        AppLogger.logError(TAG, "showErrorWithActivity $title $message $buttonTitle $type")

        // The mapping runs before the activity check, so an unknown type such as "TYPE_FATAL"
        // throws even when no dialog would be shown.
        val dialogType = when (type) {
            ErrorType.TYPE_WARNING -> DialogType.TYPE_WARNING
            ErrorType.TYPE_INFO -> DialogType.TYPE_INFO
            ErrorType.TYPE_ERROR -> DialogType.TYPE_ERROR
            else -> throw IllegalArgumentException("unsupported error type $type")
        }
        // Only AppCompatActivity hosts get a dialog; any other activity drops the request
        // silently.
        if (activity is AppCompatActivity) {
            with(activity) {
                val dialogState =
                    ErrorDialog.createDialog(title, message, buttonTitle, null, dialogType, null)
                ErrorDialog.showDialog(this, "ReactNativeErrorMessage", dialogState)
            }
        }
    }

    private fun showTemporaryMessageWithActivity(activity: Activity, message: String, style: String) {
        AppLogger.logError(TAG, "showTemporaryMessageWithActivity  $message $style")
        // AppCompatActivity extends ComponentActivity, so this check must come first; the else-if
        // branch only sees ComponentActivity hosts that are not AppCompat ones.
        if (activity is AppCompatActivity) {
            val decorView = activity.window.decorView.rootView
            when (style) {
                // Default severity maps to a warning snackbar, Success maps to an info snackbar,
                // and Failure maps to a tracked message with a null third argument.
                MessageSeverity.SEVERITY_DEFAULT -> SnackbarHelper.showWarningMessage(decorView, message)
                MessageSeverity.SEVERITY_SUCCESS -> SnackbarHelper.showInfoMessage(decorView, message)
                MessageSeverity.SEVERITY_FAILURE -> SnackbarHelper.showTrackedMessage(decorView, message, null)
                else -> throw IllegalArgumentException("unsupported message severity $style")
            }
        } else if (activity is ComponentActivity) {
            val view: ComponentActivity = activity
            // The view model is scoped to the activity, so repeated calls on the same activity
            // share one ColorProducer and its message state.
            val vm: ColorProducer = ViewModelProvider(view).get(ColorProducer::class.java)
            when (style) {
                // Each severity becomes a SnackBar carrying the message text, the view model's
                // dismiss callback and the matching ResultState.
                MessageSeverity.SEVERITY_DEFAULT -> vm.showMessage(
                    UiMessage.SnackBar(
                        UiText.DynamicString(message),
                        vm::dismissSnackbar,
                        ResultState.DefaultState.instance,
                    ),
                )

                MessageSeverity.SEVERITY_SUCCESS -> vm.showMessage(
                    UiMessage.SnackBar(
                        UiText.DynamicString(message),
                        vm::dismissSnackbar,
                        ResultState.SuccessState.instance,
                    ),
                )

                MessageSeverity.SEVERITY_FAILURE -> vm.showMessage(
                    UiMessage.SnackBar(
                        UiText.DynamicString(message),
                        vm::dismissSnackbar,
                        ResultState.FailureState.instance,
                    ),
                )

                else -> throw IllegalArgumentException("unsupported message severity $style")
            }
        }
    }

    @ReactMethod
    fun display(module: String, title: String, message: String, buttonTitle: String, type: String) {
        val activity = currentActivity
        if (activity != null) {
            showErrorDialogWithActivity(activity, title, message, buttonTitle, type)
        }
    }

    @ReactMethod
    fun displayOfflineMessage(module: String) {
        val activity = currentActivity
        if (activity != null) {
            // Reads the text from the app resources, then routes it through displayTemporary with
            // the Default severity, so an AppCompat host shows it as a warning snackbar.
            val message = activity.getString(R.string.no_internet_connection)
            displayTemporary(module, message, MessageSeverity.SEVERITY_DEFAULT)
        }
    }

    @ReactMethod
    fun displayTemporary(module: String, message: String, style: String) {
        // The module argument is used only in this log line.
        AppLogger.logError(TAG, "Module $module: $message")
        val activity = currentActivity
        if (activity != null) {
            showTemporaryMessageWithActivity(activity, message, style)
        }
    }

    /**
     * JavaScript must pass these strings exactly, including case; "success" would throw instead of
     * mapping to Success.
     */
    private object MessageSeverity {
        const val SEVERITY_DEFAULT = "Default"
        const val SEVERITY_SUCCESS = "Success"
        const val SEVERITY_FAILURE = "Failure"
    }

    /**
     * The same exact-match rule applies to display's type argument; for example, "TYPE_INFO" maps
     * to an info dialog, and "info" throws.
     */
    private object ErrorType {
        const val TYPE_WARNING = "TYPE_WARNING"
        const val TYPE_INFO = "TYPE_INFO"
        const val TYPE_ERROR = "TYPE_ERROR"
    }

    companion object {
        private const val TAG = "ErrorPresentationNativeModule"
    }
}
