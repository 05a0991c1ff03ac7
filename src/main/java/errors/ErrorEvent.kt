package errors

import android.content.Context
import androidx.annotation.StringRes
import de.dm.meindm.android.R

/**
 * An error that the app reports to the user: each kind (ErrorType, TokenRefreshError, ...) is an
 * enum of these, errorCode is its code, "<source>-<number>" (see content/NetworkErrorMapper), and
 * resId the message a screen shows. A snackbar shows it in its [style]; tracking reports the code's
 * [source] and [suffix].
 */
interface ErrorEvent {
    val errorCode: String

    @get:StringRes
    val resId: Int
        get() = R.string.error_unknown

    /** How a screen presents it: a dialog or a snackbar. */
    enum class ErrorEventCategory { DIALOG, SNACKBAR }

    /** The snackbar's look; ERROR snackbars are tracked (SnackbarHelper). */
    enum class SnackbarStyle { INFO, WARNING, ERROR }

    val category: ErrorEventCategory
        get() = ErrorEventCategory.SNACKBAR

    val style: SnackbarStyle
        get() = SnackbarStyle.ERROR

    /** The "<source>" part of errorCode. */
    val source: String
        get() = errorCode.substringBefore('-')

    /** The "<number>" part of errorCode. */
    val suffix: String
        get() = errorCode.substringAfter('-')

    fun getMessage(context: Context): String = context.getString(resId)
}
