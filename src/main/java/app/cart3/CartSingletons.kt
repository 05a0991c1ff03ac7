/*
 * Holds the header and footer item lambdas as single shared instances, so each list build reuses
 * them.
 */
package app.cart3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object CartSingletons {

    val CartHeader: @Composable LazyItemScope.() -> Unit = {
        showMessage(null, null, false, false, null, null)
        renderHeader(null)
    }

    val CartFooter: @Composable LazyItemScope.() -> Unit = {
        EmptyCartView(null)
    }
}
