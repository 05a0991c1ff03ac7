/*
 * Constants only, with no logic: dp sizes for the card's elevation, corners and icon, a shadow
 * color, and sp text styles for the name and the customer id.
 */
package cardscreen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The customer card's sizes, shadow and text styles (CardScreen). */
object CardScreenDefaults {
    val cardElevation = 4.dp
    val cardCornerRadius = 12.dp
    val shadowColor = Color(0x33000000)
    val iconHeight = 24.dp
    val nameTextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
    val customerIdTextStyle = TextStyle(fontSize = 14.sp)
    val customerIdLineHeight = 20.sp
}
