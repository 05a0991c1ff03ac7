/*
 * Column content for the elevated card: a Ready state shows its card content, and a Loading state
 * shows a spacer instead.
 */
package app.customercard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import customercard.CardState

class ElevatedCardContentLambda(private val content: CardState) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        when (content) {
            is CardState.Ready -> showCardContent(content, null)
            is CardState.Loading -> showSpacer(null)
        }
    }
}
