/*
 * Holds two reusable header items for a lazy list; each shows a LocaleMessageView for a fixed
 * numeric id, followed by a divider in the theme's divider color.
 */
package app.locale

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppColors

object LocaleListSingletons {

    val firstHeaderItem: @Composable LazyItemScope.() -> Unit = {
        LocaleMessageView(2132083430, Modifier)
        HorizontalDivider(color = AppColors.divider)
    }

    val secondHeaderItem: @Composable LazyItemScope.() -> Unit = {
        LocaleMessageView(2132083425, Modifier)
        HorizontalDivider(color = AppColors.divider)
    }
}
