package app.error

import androidx.annotation.StringRes

/** An error a screen shows to the user, as a string resource. */
interface ErrorEvent {
    @get:StringRes
    val resId: Int
}
