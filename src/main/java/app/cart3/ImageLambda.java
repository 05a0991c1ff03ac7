/*
 * Replays ImageContent.renderImage with a stored url, modifier, boolean and defaults mask. The
 * changed argument is dropped, and flags are always derived from 1.
 */
package app.cart3;

import composition.ComposerUtils;
import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.UiModifier;

public final class ImageLambda implements Function2 {
    public final String imageUrl;
    public final UiModifier.ModifierCompanion modifier;
    /**
     * Despite its name, this value is passed as renderImage's loading argument.
     */
    public final boolean tintColor;
    /**
     * Defaults mask passed back unchanged. If bit 4 is set, renderImage forces loading to false
     * again.
     */
    public final int $default;


    public ImageLambda(String imageUrl, UiModifier.ModifierCompanion modifier, boolean tintColor, int changed, int defaults) {
        this.imageUrl = imageUrl;
        this.modifier = modifier;
        this.tintColor = tintColor;
        this.$default = defaults;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Number) changedArg).intValue();
        int updatedChanged = ComposerUtils.updateChangedFlags(1);
        boolean tintColor = this.tintColor;
        int defaults = this.$default;
        // Arguments follow renderImage's order, with the composer before the flags and the
        // defaults mask last.
        ImageContent.renderImage(this.imageUrl, this.modifier, tintColor, composer, updatedChanged, defaults);

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
