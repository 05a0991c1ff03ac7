/*
 * Shows one message per error in the ready state, stacked in a column 34 dp below the previous
 * item, or a spacer when there are no errors.
 */
package app.savings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.summary.ZalmeLiaSummaryState

@Composable
fun SectionItem(
    state: ZalmeLiaSummaryState.ReadyState,
    padding: Dp
) {
    val errors = state.errors

    // Null and empty error lists both take the spacer branch.
    if (errors != null && errors.isNotEmpty()) {
        // Column with padding
        Column(
            modifier = Modifier.padding(
                start = padding,
                top = 34.dp,
                end = padding
            ),
            verticalArrangement = h0.b_2.c,
            horizontalAlignment = K0.c_2.a_2.l
        ) {
            // Iterate over errors
            errors.forEach { error ->
                // Determine label based on error type
                val label = when (error.type.ordinal) {
                    0 -> stringResource(R.string.zalmelia_summary_unknown_recipe_message)
                    1 -> stringResource(R.string.zalmelia_summary_offline_message)
                    2 -> stringResource(R.string.zalmelia_summary_unknown_message)
                    3 -> ""
                    else -> throw NoWhenBranchMatchedException()
                }

                // Render info text for each label
                renderInfoText(
                    label,
                    Modifier.padding(bottom = padding)
                )
            }
        }
    } else {
        // Spacer if no errors
        Spacer(
            modifier = androidx.compose.foundation.layout.f_2.d(Modifier, 20.dp)
        )
    }
}
