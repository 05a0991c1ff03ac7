/*
 * Renders the savings action button with start and end padding, wires its click to ToggleIfEmpty,
 * and passes the current expanded flag and whether the state has no errors as its two status
 * flags.
 */
package app.savings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.summary.ZalmeLiaSummaryState

@Composable
fun ActionButtonItem(
    padding: Dp,
    state: ZalmeLiaSummaryState.ReadyState,
    expanded: MutableState<Boolean>
) {
    val errors = state.errors
    // Null and empty error lists both count as having no errors.
    val isEnabled = errors.isNullOrEmpty()

    val isExpanded = expanded.value
    LoginState.showButton(
        onClick = ToggleIfEmpty(state, expanded),
        modifier = Modifier.padding(
            start = padding,
            end = padding
        ),
        isEnabled = isExpanded,
        isCompleted = isEnabled
    )
}
