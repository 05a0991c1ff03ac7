/*
 * Renders an integer count as text in the AppIcons font, for use inside a Row scope.
 */
package app.navigation3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.AppIcons

@Composable
public fun RowScope.BadgeContent(count: Int) {
    Text(text = count.toString(), fontFamily = AppIcons.fontFamily)
}
