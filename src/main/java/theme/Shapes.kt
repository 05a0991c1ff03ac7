package theme

import androidx.compose.ui.unit.sp

/** Font sizes of the app's Compose typography. */
object Shapes {
    val defaultFontSize = 16.sp
    val headlineLargeFontSize = 24.sp
    val headlineSmallFontSize = 18.sp
}
