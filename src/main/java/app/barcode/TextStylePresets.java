package app.barcode;

import theme.AppColors;
import theme.AppFonts;
import theme.TextSizes;

/**
 * Shared text styles, all built once when the class first loads. Each style is a copy of one built
 * above it, so the statements must stay in derivation order.
 */
public final class TextStylePresets {

    public static final s1.K_2 baseStyle;
    public static final s1.K_2 titleStyle;
    public static final s1.K_2 subtitleStyle;
    public static final s1.K_2 captionStyle;
    public static final s1.K_2 labelStyle;
    public static final s1.K_2 bodyStyle;
    public static final s1.K_2 emphasisStyle;
    public static final s1.K_2 strongStyle;
    public static final s1.K_2 headlineStyle;
    public static final s1.K_2 displayStyle;
    public static final s1.K_2 overlineStyle;
    public static final s1.K_2 codeStyle;
    public static final s1.K_2 quoteStyle;
    public static final s1.K_2 hintStyle;
    public static final s1.K_2 footnoteStyle;
    public static final s1.K_2 smallStyle;
    public static final s1.K_2 monoStyle;

    static {
        x1.v_2 fontFamily = AppFonts.fontFamily;
        x1.E_2 regularWeight = x1.E_2.e;
        long textColor = AppColors.textColor;
        // Root of every preset: text color, regular weight and the app font family. Later styles
        // inherit these unless they override them.
        s1.K_2 regularStyle = new s1.K_2(textColor, 0L, regularWeight, fontFamily, 0L, 0, 0L, 16777178);
        s1.K_2 mediumStyle = s1.K_2.a(regularStyle, 0L, 0L, x1.E_2.f, null, 0L, null, 0L, null, null, 16777211);
        x1.E_2 semiBoldWeight = x1.E_2.g;
        // Despite its name, baseStyle already carries the semi-bold weight, not the regular one.
        baseStyle = s1.K_2.a(regularStyle, 0L, 0L, semiBoldWeight, null, 0L, null, 0L, null, null, 16777211);
        s1.K_2 boldStyle = s1.K_2.a(regularStyle, 0L, 0L, x1.E_2.h, null, 0L, null, 0L, null, null, 16777211);
        titleStyle = s1.K_2.a(mediumStyle, textColor, TextSizes.sizeTitle, null, null, 0L, null, 0L, null, null, 16777212);
        long mediumSize = TextSizes.sizeMedium;
        subtitleStyle = s1.K_2.a(mediumStyle, 0L, mediumSize, null, null, 0L, null, 0L, null, null, 16777213);
        long backgroundColor = AppColors.backgroundColor;
        // Caption and label differ from subtitle only in color, so they inherit its size and
        // medium weight.
        captionStyle = s1.K_2.a(subtitleStyle, backgroundColor, 0L, null, null, 0L, null, 0L, null, null, 16777214);
        labelStyle = s1.K_2.a(subtitleStyle, textColor, 0L, null, null, 0L, null, 0L, null, null, 16777214);
        long largeSize = TextSizes.sizeLarge;
        bodyStyle = s1.K_2.a(mediumStyle, 0L, largeSize, null, null, 0L, null, 0L, null, null, 16777213);
        emphasisStyle = s1.K_2.a(bodyStyle, backgroundColor, 0L, null, null, 0L, null, 0L, null, null, 16777214);
        strongStyle = s1.K_2.a(bodyStyle, textColor, 0L, null, null, 0L, null, 0L, null, null, 16777214);
        // Sets size and weight in one copy, so the four styles below share both.
        s1.K_2 semiBoldMediumStyle = s1.K_2.a(regularStyle, 0L, mediumSize, semiBoldWeight, null, 0L, null, 0L, null, null, 16777209);
        headlineStyle = s1.K_2.a(semiBoldMediumStyle, backgroundColor, 0L, null, null, 0L, null, 0L, null, null, 16777214);
        displayStyle = s1.K_2.a(semiBoldMediumStyle, AppColors.secondaryTextColor, 0L, null, null, 0L, null, 0L, null, null, 16777214);
        overlineStyle = s1.K_2.a(semiBoldMediumStyle, AppColors.tertiaryTextColor, 0L, null, null, 0L, null, 0L, null, null, 16777214);
        long xLargeSize = TextSizes.sizeXLarge;
        codeStyle = s1.K_2.a(semiBoldMediumStyle, backgroundColor, xLargeSize, null, null, 0L, null, 0L, null, null, 16777212);
        quoteStyle = s1.K_2.a(semiBoldMediumStyle, textColor, largeSize, null, null, 0L, null, 0L, null, null, 16777212);
        hintStyle = s1.K_2.a(boldStyle, backgroundColor, largeSize, null, null, 0L, null, 0L, null, null, 16777212);
        footnoteStyle = s1.K_2.a(boldStyle, backgroundColor, mediumSize, null, null, 0L, null, 0L, null, null, 16777212);
        smallStyle = s1.K_2.a(boldStyle, 0L, xLargeSize, null, null, 0L, null, 0L, null, null, 16777213);
        // Built from smallStyle rather than boldStyle, so it keeps the extra-large size and
        // changes only the color.
        monoStyle = s1.K_2.a(smallStyle, backgroundColor, 0L, null, null, 0L, null, 0L, null, null, 16777214);
    }
}
