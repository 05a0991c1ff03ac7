/*
 * Replays TotalPriceBar.TotalPriceRow with a stored text, modifier and float value. The
 * constructor's changed argument is not kept, so every replay passes flags built from the constant
 * 1 along with the composer supplied to invoke.
 */
package app.cart3;

import composition.ComposerUtils;
import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.UiModifier;

public final class LabelLambda implements Function2 {
    public final String text;
    public final UiModifier.ModifierCompanion modifier;
    public final float value;


    public LabelLambda(String text, UiModifier.ModifierCompanion modifier, float value, int changed) {
        this.text = text;
        this.modifier = modifier;
        this.value = value;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Number) changedArg).intValue();
        int updatedChanged = ComposerUtils.updateChangedFlags(1);
        // Order is text, modifier, value, composer, flags.
        TotalPriceBar.TotalPriceRow(this.text, this.modifier, this.value, composer, updatedChanged);

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
