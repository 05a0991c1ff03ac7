/*
 * Re-runs HeaderContent.renderHeader with the saved modifier. renderHeader installs a new
 * HeaderLambda in its restart scope after each pass, so the header keeps arranging its own replay.
 */
package app.cart3;

import composition.ComposerUtils;
import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.UiModifier;

public final class HeaderLambda implements Function2 {
    public final UiModifier.ModifierCompanion modifier;


    /**
     * changed is not kept, and replays always pass flags derived from 1.
     */
    public HeaderLambda(UiModifier.ModifierCompanion modifier, int changed) {
        this.modifier = modifier;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Number) changedArg).intValue();
        int updatedChanged = ComposerUtils.updateChangedFlags(1);
        HeaderContent.renderHeader(this.modifier, composer, updatedChanged);

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
