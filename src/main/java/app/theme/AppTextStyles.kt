package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import theme.AppIcons
import theme.Shapes

/** Text styles of the app's Compose rows: a bold title and the body text. */
object AppTextStyles {
    val title = TextStyle(fontSize = Shapes.defaultFontSize, fontWeight = FontWeight.W700, fontFamily = AppIcons.fontFamily)
    val body = TextStyle(fontSize = Shapes.defaultFontSize, fontWeight = FontWeight.W400, fontFamily = AppIcons.fontFamily)
    /** The store locator's search field, and its larger size for a large font scale. */
    val input = body
    val largeInput = TextStyle(fontSize = Shapes.headlineSmallFontSize, fontWeight = FontWeight.W400, fontFamily = AppIcons.fontFamily)
    /** A tappable text (the store locator's "show more stores"). */
    val action = TextStyle(fontSize = Shapes.defaultFontSize, fontWeight = FontWeight.W600, fontFamily = AppIcons.fontFamily)
}
