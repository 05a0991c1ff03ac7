/*
 * Represents UI text either as a ready string or as a resource id with format arguments. asString
 * turns either form into a String during composition.
 */
package app.error.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

sealed class UiText {
    data class DynamicString(val value: String): UiText()
    class ResourceString(
        @StringRes val resId: Int,
        vararg val args: Any
    ): UiText()

    @Composable
    fun asString(): String {
        /**
         * The sealed class makes this when exhaustive, and the args are spread into stringResource
         * as format arguments.
         */
        return when(this) {
            is DynamicString -> value
            is ResourceString -> stringResource(id = resId, *args)
        }
    }
}
