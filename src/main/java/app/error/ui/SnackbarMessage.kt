/*
 * Holds a snackbar's resource text, optional tracking event and state, which defaults to FAILURE.
 */
package app.error.ui

import app.snackbar.SnackbarState

data class SnackbarMessage (
    val message: UiText.ResourceString,
    val errorTrackingEvent: Any? = null,
    val snackbarState: SnackbarState = SnackbarState.FAILURE
)
