package theme

import androidx.compose.ui.text.font.FontFamily

/** The font family of the app's Compose typography. */
object AppIcons {
    val fontFamily: FontFamily = FontFamily.Default
}
