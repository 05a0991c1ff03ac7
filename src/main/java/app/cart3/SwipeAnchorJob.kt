/*
 * Wraps the animation that returns an anchored drag state to its Center anchor, so that a
 * coroutine launched from a click handler can close an open swipe.
 */
package app.cart3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class SwipeAnchorJob(private val anchorState: AnchoredDraggableState<SwipeAnchor>) {
    suspend fun run(scope: CoroutineScope) {
        anchorState.animateTo(SwipeAnchor.Center)
    }
}
