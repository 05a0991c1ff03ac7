/*
 * Two debug-screen text styles that take their colours from AppColors: a bold 24sp header and a
 * 16sp label.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The text styles of the debug screens. */
object AppTypography {
    val headerStyle = TextStyle(color = AppColors.onPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
    val labelStyle = TextStyle(color = AppColors.onSurface, fontSize = 16.sp)
}
