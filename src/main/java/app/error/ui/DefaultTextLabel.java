/*
 * Draws its stored text through PlaceholderText.ShowText, with AppIcons.defaultIcon as the third
 * argument and fixed values elsewhere.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.AppIcons;

public final class DefaultTextLabel implements Function2 {
    public final String $text;

    public DefaultTextLabel(final String text) {
        this.$text = text;
    }

    public final Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        if ((((Number) object2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
            return Unit.INSTANCE;
        }
        final String str = this.$text;
        final s1.K_2 defaultIcon = AppIcons.defaultIcon;
        // The defaults mask 506 is binary 111111010, so among the nine value arguments only bits 0
        // and 2, for the text and icon, are clear.
        PlaceholderText.ShowText(str, null, defaultIcon, 0, null, 0, 0, false, null, composer, 384, 506);
        return Unit.INSTANCE;
    }
}
