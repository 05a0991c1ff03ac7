package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The font family of the app's Compose typography, and the text styles of the customer code screen. */
object AppIcons {
    val fontFamily: FontFamily = FontFamily.Default
    val caption = TextStyle(fontFamily = fontFamily, fontSize = 12.sp)
    val labelTextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 14.sp)
    val valueTextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 14.sp)
    /** The scanner's resume label, on the screen and over the camera overlay. */
    val labelStyle = TextStyle(fontFamily = fontFamily, fontSize = 16.sp)
    val overlayLabelStyle = TextStyle(fontFamily = fontFamily, fontSize = 18.sp)
}
