/*
 * Holds a lazy-list item lambda that ignores its Int argument and calls showMessage with null.
 */
package app.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cart3.showMessage
import kotlin.Unit

object ComposableHolder {

    val header: @Composable LazyItemScope.(Int) -> Unit = {
        showMessage(null)
    }
}
