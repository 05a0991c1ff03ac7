package errors

import androidx.annotation.StringRes
import de.dm.meindm.android.R

/**
 * An error that the app reports to the user: each kind (ErrorType, TokenRefreshError, ...) is an
 * enum of these, errorCode is its code, "<source>-<number>" (see content/NetworkErrorMapper), and
 * resId the message a screen shows.
 */
interface ErrorEvent {
    val errorCode: String

    @get:StringRes
    val resId: Int
        get() = R.string.error_unknown
}
