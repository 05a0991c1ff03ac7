/*
 * Composables that draw the app's bottom navigation bar, built from Material 3 parts.
 * drawNavigationBar wraps drawSurface in a shadowed Surface and fills the row with
 * ZalmeLiaNavigationBarContent. That content then calls drawNavigationItem for each destination,
 * using drawIcon or drawBadgedIcon for the icon and drawLabel for the text. Colours and sizes come
 * from app resources and the Material colour scheme.
 */
package app.navigation3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination
import de.dm.meindm.android.R
import theme.AppIcons

/**
 * The font size is read from a dimension resource and turned into sp through the current density.
 * Changing that dimen therefore resizes every label.
 */
@Composable
fun drawLabel(destination: TopLevelDestination, modifier: Modifier = Modifier ) {
    Text(
        text = stringResource(destination.iconTextId),
        modifier = modifier,
        fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.navigation_label_text_size).toSp() },
        fontFamily = AppIcons.fontFamily,
        letterSpacing = 0.02.sp
    )
}

@Composable
fun drawIcon(iconId: Int, color: Color, modifier: Modifier = Modifier ) {
    Icon(
        painter = painterResource(iconId),
        contentDescription = null,
        modifier = modifier,
        tint = color
    )
}

/**
 * The outer modifier goes to the BadgedBox, so the inner drawIcon gets none. The badge sits 10dp
 * down from the top edge and shows whatever BadgeContent draws for count.
 */
@Composable
fun drawBadgedIcon(iconId: Int, color: Color, count: Int, modifier: Modifier = Modifier) {
    BadgedBox(
        badge = {
            Badge(
                containerColor = colorResource(R.color.red),
                contentColor = Color.White,
                modifier = Modifier.padding(start = 0.dp, top = 10.dp),
                content = {
                    BadgeContent(count)
                })
        },
        modifier = modifier
    ) {
        drawIcon(iconId, color)
    }
}

/**
 * The Surface supplies the bar's shadow, and drawSurface sets tonal elevation to zero. Together
 * they give a shadow with no tint overlay.
 */
@Composable
fun drawNavigationBar(
    destinations: List<TopLevelDestination>,
    onNavigateToDestination: (TopLevelDestination) -> Unit,
    currentEntry: NavDestination?,
    cartCount: Int,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shadowElevation = dimensionResource(R.dimen.navigation_bar_elevation)
    ) {
        drawSurface {
            ZalmeLiaNavigationBarContent(
                items = destinations,
                currentEntry = currentEntry,
                cartCount = cartCount,
                onItemClick = onNavigateToDestination
            )
        }
    }
}

@Composable
fun drawSurface(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit ) {
    // The container and content colours use the same resource. Any item that needs to stand out
    // has to set its own colour, as drawIcon does with its tint.
    NavigationBar(
        modifier = modifier,
        containerColor = colorResource(R.color.navigation_bar_background),
        contentColor = colorResource(R.color.navigation_bar_background),
        tonalElevation = 0.dp,
        content = content
    )
}

/**
 * When no selectedIcon is given, it defaults to icon, so the same composable is shown in both
 * states.
 */
@Composable
fun RowScope.drawNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    selectedIcon: @Composable () -> Unit = icon,
    enabled: Boolean = true,
    label: @Composable (() -> Unit)? = null,
    alwaysShowLabel: Boolean = true,
 ) {
    val scheme = MaterialTheme.colorScheme
    // Only the text colours are overridden here. drawIcon passes an explicit tint, which takes
    // precedence over the item's icon colours.
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = if (selected) selectedIcon else icon,
        modifier = modifier,
        enabled = enabled,
        label = label,
        alwaysShowLabel = alwaysShowLabel,
        colors =  NavigationBarItemDefaults.colors(
            selectedTextColor = scheme.primary,
            unselectedTextColor = scheme.secondary
        )
    )
}
