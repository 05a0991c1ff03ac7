/*
 * Wraps a SnackbarDelegate so that content draws a Material 3 Snackbar whose container colour is
 * chosen from the ordinal of the delegate's type.
 */
package app.locale

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.snackbar.SnackbarDelegate

class LocaleStyleLambda(private val style: SnackbarDelegate) {

    @Composable
    fun content(it: SnackbarData): Unit {
        // Background colour depends on the message type.
        val containerColor = when (style.type.ordinal) {
            // Ordinals 0, 1 and 2 each map to a colour resource; any other ordinal throws
            // NoWhenBranchMatchedException.
            0 -> colorResource(id = 2131099766)
            1 -> colorResource(id = 2131099764)
            2 -> colorResource(id = 2131099773)
            else -> throw NoWhenBranchMatchedException()
        }
        Snackbar(snackbarData = it, containerColor = containerColor)
    }
}
