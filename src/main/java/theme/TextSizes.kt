package theme

import androidx.compose.ui.unit.sp

/** Font sizes of the shared text styles (app/barcode/TextStylePresets). */
object TextSizes {
    val sizeMedium = 14.sp
    val sizeLarge = 16.sp
    val sizeXLarge = 20.sp
    val sizeTitle = 24.sp
}
