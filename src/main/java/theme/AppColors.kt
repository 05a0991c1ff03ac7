package theme

import androidx.compose.ui.graphics.Color

/** The app's Compose colours, as the themed screens read them. */
object AppColors {
    val primary = Color(0xFF002D72)
    val onPrimary = Color(0xFFFFFFFF)
    val secondary = Color(0xFF2B3A57)
    val secondaryContainer = Color(0xFFE6EAF2)
    /** Behind a round icon button (the store locator's location button). */
    val buttonBackground = Color(0xFFE6EAF2)
    val onSurface = Color(0xFF1F1F1F)
    val background = Color(0xFFF4F4F4)
    val variantBackground = Color(0xFFFFFFFF)
    val UndefinedColor = Color(0xFFF4F4F4)
    val divider = Color(0xFFDADADA)
    /** Behind the checkout summary's products (app/savings/SummarySheetScreen). */
    val summaryBackground = Color(0xFFF4F4F4)
    /** Behind the customer QR code. */
    val Gold = Color(0xFFFFC200)
    /** The debug settings' switches. */
    val switchCheckedThumb = Color(0xFFFFFFFF)
    val switchUncheckedThumb = Color(0xFF8A8A8A)
    val switchUncheckedTrack = Color(0xFFDADADA)
    /** Under a text that is still loading. */
    val Placeholder = Color(0xFFE0E0E0)
    /** Over the paused camera (scanner resume button). */
    val overlay = Color(0xFF1F1F1F)
    val iconTint = Color(0xFFFFFFFF)
    val text = Color(0xFF1F1F1F)
    /** Text styles (app/barcode/TextStylePresets): the colour of their captions, headlines and labels, dark
     * on the light backgrounds they are shown on. */
    val backgroundColor = Color(0xFF2B3A57)
    /** Text styles (app/barcode/TextStylePresets). */
    val secondaryTextColor = Color(0xFF5C5C5C)
    val tertiaryTextColor = Color(0xFF8A8A8A)
    /** Scan & Go cart rows: behind a row's swipe (its delete button), and the quantity stepper's outline and icons
     * while it takes taps or not. */
    val Mint100 = Color(0xFFDDF3EC)
    val active = Color(0xFF002D72)
    val inactive = Color(0xFF8A8A8A)
}
