/*
 * Turns a list of top-level destinations into navigation bar items. For each item it works out the
 * selected state, the icon colour and the badge, then hands them to drawNavigationItem.
 */
package app.navigation3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import de.dm.meindm.android.R

@Composable
fun RowScope.ZalmeLiaNavigationBarContent(
    items: List<TopLevelDestination>,
    currentEntry: NavDestination?,
    cartCount: Int,
    onItemClick: (TopLevelDestination) -> Unit,
) {
    // An item counts as selected if any destination in the current entry's hierarchy has the
    // item's route, so nested screens keep their parent tab highlighted. A null entry selects
    // nothing.
    items.forEach { item ->
        val selected: Boolean = currentEntry?.hierarchy?.any { it.route == item.route } ?: false

        val colorSelectedIcon = MaterialTheme.colorScheme.primary
        val colorUnselectedIcon = colorResource(R.color.gray_light)

        val iconColor = if (selected) colorSelectedIcon else colorUnselectedIcon
        // Only the item whose route is "cart_route" gets a badge, and only when cartCount is
        // positive. For example, a count of 0 draws a plain icon, while 3 draws a badged one.
        val showBadge = item.route == "cart_route" && cartCount > 0
        
        drawNavigationItem(
            selected = selected,
            onClick = { onItemClick(item) },
            icon = {
                if (showBadge) drawBadgedIcon(item.iconResId, iconColor, cartCount) else drawIcon(item.iconResId, iconColor)
            },
            label = { drawLabel(item) },
        )
    }
}
