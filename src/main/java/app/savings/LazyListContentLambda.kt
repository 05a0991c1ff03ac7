/*
 * Lazy list content that emits ten items, each rendered by ComposableHolder.header.
 */
package app.savings

import androidx.compose.foundation.lazy.LazyListScope

class LazyListContentLambda : Function1<LazyListScope, Unit> {
    override fun invoke(p: LazyListScope) {
        p.items(10, itemContent = ComposableHolder.header)
    }
}
