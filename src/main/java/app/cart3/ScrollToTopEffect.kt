/*
 * Suspending effect that animates the list to item 0 when the flag is true; when the flag is false
 * it skips one scroll and sets the flag back to true.
 */
package app.cart3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

class ScrollToTopEffect(
    private val listState: LazyListState,
    private val shouldScroll: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (shouldScroll.value) {
            listState.animateScrollToItem(0)
        } else {
            shouldScroll.value = true
        }
    }
}
