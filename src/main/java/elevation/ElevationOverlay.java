/*
 * Tints a surface color according to elevation when the theme enables it. Theme values and screen
 * density are read once in the constructor. compositeColor then blends only colors whose opaque
 * form matches the stored surfaceAlpha color, and keeps the caller's original alpha.
 */
package elevation;

import attrs.ThemeAttributes;

import android.content.Context;
import android.graphics.Color;

import colors.ThemeColors;

import graphics.ColorBlending;

public final class ElevationOverlay {
    /**
     * Math.round(5.1000000000000005) gives 5, which is used as the alpha of the overlay color.
     */
    public static final int ELEVATION_SCALE = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    public final int overlayColor;
    public final float density;
    public final int surfaceColor;
    public final int surfaceAlpha;

    public ElevationOverlay(Context context) {
        this.enabled = ThemeAttributes.resolveBoolean(context, 2130969082, false);
        this.surfaceColor = ThemeColors.resolveColor(context, 2130969081, 0);
        this.overlayColor = ThemeColors.resolveColor(context, 2130969080, 0);
        this.surfaceAlpha = ThemeColors.resolveColor(context, 2130968945, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int compositeColor(float elevation, int baseColor) {
        // Comparison uses the base color with alpha forced to 0xFF, so colors that differ only in
        // alpha match.
        if (this.enabled && ColorBlending.setAlpha(baseColor, 0xFF) == this.surfaceAlpha) {
            // Alpha is (ln(1 + elevation/density) * 4.5 + 2) / 100, capped at 1, and 0 when
            // density or elevation is not positive. For example, density 2 and elevation 4 give ln
            // 3 ≈ 1.0986, then 6.94 / 100 ≈ 0.069.
            float overlayAlpha = this.density <= 0.0f || elevation <= 0.0f ? 0.0f : Math.min(((float) Math.log1p(elevation / this.density) * 4.5f + 2.0f) / 100.0f, 1.0f);

            int baseAlpha = Color.alpha(baseColor);
            int opaqueBaseColor = ColorBlending.setAlpha(baseColor, 0xFF);
            int compositedColor = ThemeColors.layer(overlayAlpha, opaqueBaseColor, this.surfaceColor);

            // The overlay pass is skipped when no elevation applies or the overlay color is 0.
            if (overlayAlpha > 0.0f && this.overlayColor != 0) {
                compositedColor = ColorBlending.composite(ColorBlending.setAlpha(this.overlayColor, ELEVATION_SCALE), compositedColor);
            }

            // The alpha saved from the input is restored on the blended result.
            return ColorBlending.setAlpha(compositedColor, baseAlpha);
        } else {
            return baseColor;
        }
    }
}
