/*
 * Holds the snackbar's text, duration and action settings plus a ResultState style, which the
 * default renderer reads to choose the container color.
 */
package compose.state

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

data class SnackbarVisualsWithColor(
    override val message: String,
    override val actionLabel: String? = null,
    override val withDismissAction: Boolean = false,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
    val snackbarStyle: ResultState,
): SnackbarVisuals
