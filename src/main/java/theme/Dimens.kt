package theme

import androidx.compose.ui.unit.sp

/** Sizes of the app's Compose screens (the scanner's resume label). */
object Dimens {
    val labelSize = 16.sp
}
