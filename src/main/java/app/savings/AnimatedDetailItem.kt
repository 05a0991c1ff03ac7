/*
 * Provides a lazy-list item that shows the summary details and animates between their collapsed
 * and expanded forms. One shared boolean state drives both sides: AnimatedContent cross-fades
 * whenever it changes, and the details' toggle writes its negation back, so each tap flips the
 * layout.
 */
package app.savings

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.summary.ZalmeLiaSummaryState.ReadyState

class AnimatedDetailItem(
    val bottomPadding: Dp,
    val visibleState: MutableState<Boolean>,
    val detailState: ReadyState,
) {
    /**
     * Reading visibleState.value inside the composable body makes a write from the toggle
     * recompose this item and start the cross-fade.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        val modifier_u24lambda_u240 = Modifier.padding(bottom = bottomPadding)
        val visible = visibleState.value
        AnimatedContent(
            targetState = visible,
            modifier = modifier_u24lambda_u240,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "DetailAnimation",
        ) { expanded ->
            SummaryDetails(
                uiState = detailState,
                expanded = expanded,
                onToggle = { visibleState.value = !expanded },
            )
        }
    }
}
