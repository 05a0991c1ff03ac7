/*
 * Draws a filled, rounded Material 3 button that shows either a label or, while loading, a
 * spinner. The resource overload resolves its string and forwards everything to the String
 * overload, which owns the click state. Every click goes through a ThrottledAction built from
 * clickEnabled, the caller's onClick and a remembered last-click time.
 */
package app.error.ui

import androidx.annotation.StringRes
import de.dm.meindm.android.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun TextButton(
    onClick: () -> Unit, @StringRes buttonText: Int, modifier: Modifier = Modifier,
    alpha: Float = 1f, fillWidth: Boolean = true, enabled: Boolean = true, loading: Boolean = false
) {
    // clickEnabled is not forwarded, so it keeps its default of true for callers of this overload.
    TextButton(onClick, stringResource(buttonText), modifier, alpha, fillWidth, enabled, loading)
}

@Composable
fun TextButton(
    onClick: () -> Unit, buttonText: String, modifier: Modifier = Modifier, alpha: Float = 1f,
    fillWidth: Boolean = true, enabled: Boolean = true, loading: Boolean = false, clickEnabled: Boolean = true
) {
    // Long state kept across recompositions and handed to the click handler
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // The handler is rebuilt only when clickEnabled or onClick changes. lastClickTime stays the
    // same state object across rebuilds, so its value carries over.
    Button(
        onClick = remember(clickEnabled, onClick) { ThrottledAction(clickEnabled, onClick, lastClickTime) as () -> Unit },
        modifier = (if (fillWidth) modifier.fillMaxWidth() else modifier).heightIn(min = dimensionResource(R.dimen.button_min_height)),
        enabled = enabled, shape = RoundedCornerShape(dimensionResource(R.dimen.corner_size_small)),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary.copy(alpha = alpha),
            disabledContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = alpha)
        )
    ) {
        // While loading, the label is not drawn, but the button stays clickable unless enabled is
        // false.
        if (loading) {
            LoadingSpinner()
        } else {
            ButtonLabel(text = buttonText)
        }
    }
}

@Composable
private fun ButtonLabel(
    modifier: Modifier = Modifier, text: String
) {
    // A long label wraps once and is cut with an ellipsis after the second line.
    Text(text, modifier = modifier, overflow = TextOverflow.Ellipsis, maxLines = 2)
}
