/*
 * Builds a fixed set of Compose text styles once, when the object is first used, from the app's
 * font family, colors and text sizes. Every style starts from one regular base and is copied with
 * a different weight, size or color. Some styles are copied from other finished styles, so the
 * order of assignments in init matters. Callers only read the finished fields.
 */
package app.barcode

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import theme.AppColors
import theme.AppIcons
import theme.TextSizes

object TextStylePresets {

    @JvmField val baseStyle: TextStyle
    @JvmField val titleStyle: TextStyle
    @JvmField val subtitleStyle: TextStyle
    @JvmField val captionStyle: TextStyle
    @JvmField val labelStyle: TextStyle
    @JvmField val bodyStyle: TextStyle
    @JvmField val emphasisStyle: TextStyle
    @JvmField val strongStyle: TextStyle
    @JvmField val headlineStyle: TextStyle
    @JvmField val displayStyle: TextStyle
    @JvmField val overlineStyle: TextStyle
    @JvmField val codeStyle: TextStyle
    @JvmField val quoteStyle: TextStyle
    @JvmField val hintStyle: TextStyle
    @JvmField val footnoteStyle: TextStyle
    @JvmField val smallStyle: TextStyle
    @JvmField val monoStyle: TextStyle

    /**
     * Sources must be assigned before their copies: subtitleStyle before captionStyle and
     * labelStyle, bodyStyle before emphasisStyle and strongStyle, and smallStyle before monoStyle.
     */
    init {
        val fontFamily = AppIcons.fontFamily
        val regularWeight = FontWeight.Normal
        val textColor = AppColors.text
        val regularStyle = TextStyle(color = textColor, fontWeight = regularWeight, fontFamily = fontFamily)
        val mediumStyle = regularStyle.copy(fontWeight = FontWeight.Medium)
        val semiBoldWeight = FontWeight.SemiBold
        // baseStyle sets no font size, so it keeps TextStyle's unspecified size.
        baseStyle = regularStyle.copy(fontWeight = semiBoldWeight)
        val boldStyle = regularStyle.copy(fontWeight = FontWeight.Bold)
        // The color passed here is already in mediumStyle, so titleStyle differs from it only in
        // size.
        titleStyle = mediumStyle.copy(color = textColor, fontSize = TextSizes.sizeTitle)
        val mediumSize = TextSizes.sizeMedium
        subtitleStyle = mediumStyle.copy(fontSize = mediumSize)
        val backgroundColor = AppColors.backgroundColor
        captionStyle = subtitleStyle.copy(color = backgroundColor)
        labelStyle = subtitleStyle.copy(color = textColor)
        val largeSize = TextSizes.sizeLarge
        bodyStyle = mediumStyle.copy(fontSize = largeSize)
        emphasisStyle = bodyStyle.copy(color = backgroundColor)
        strongStyle = bodyStyle.copy(color = textColor)
        // This is the semibold, medium-size root of headlineStyle through quoteStyle, which differ
        // in color and sometimes size.
        val semiBoldMediumStyle = regularStyle.copy(fontSize = mediumSize, fontWeight = semiBoldWeight)
        headlineStyle = semiBoldMediumStyle.copy(color = backgroundColor)
        displayStyle = semiBoldMediumStyle.copy(color = AppColors.secondaryTextColor)
        overlineStyle = semiBoldMediumStyle.copy(color = AppColors.tertiaryTextColor)
        val xLargeSize = TextSizes.sizeXLarge
        codeStyle = semiBoldMediumStyle.copy(color = backgroundColor, fontSize = xLargeSize)
        quoteStyle = semiBoldMediumStyle.copy(color = textColor, fontSize = largeSize)
        hintStyle = boldStyle.copy(color = backgroundColor, fontSize = largeSize)
        footnoteStyle = boldStyle.copy(color = backgroundColor, fontSize = mediumSize)
        // Bold at the extra-large size, with the text color inherited from regularStyle.
        smallStyle = boldStyle.copy(fontSize = xLargeSize)
        monoStyle = smallStyle.copy(color = backgroundColor)
    }
}
