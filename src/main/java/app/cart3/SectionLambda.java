/*
 * Replays QuantityStepperView.QuantityStepper with a stored title, two booleans, two callbacks and
 * a modifier, using the composer given to invoke. The stored change flags are refreshed with bit 0
 * forced on before each replay.
 */
package app.cart3;

import composition.ComposerUtils;
import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.UiModifier;

public final class SectionLambda implements Function2 {
    public final String title;
    public final boolean isLoading;
    public final boolean isExpanded;
    public final Function0 onToggle;
    public final Function0 onRefresh;
    public final UiModifier modifier;
    public final int $changed;

    public SectionLambda(String title, boolean isLoading, boolean isExpanded, Function0 onToggle, Function0 onRefresh, UiModifier modifier, int changed) {
        this.title = title;
        this.isLoading = isLoading;
        this.isExpanded = isExpanded;
        this.onToggle = onToggle;
        this.onRefresh = onRefresh;
        this.modifier = modifier;
        this.$changed = changed;
    }

    /**
     * changedArg must be an Integer; another Number subtype makes the cast throw
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final UiComposer composer = (UiComposer) composerArg;
        ((Integer) changedArg).intValue();
        // A captured 0 goes into updateChangedFlags as 1.
        int updatedChanged = ComposerUtils.updateChangedFlags(this.$changed | 1);
        Function0 onToggle = this.onToggle;
        Function0 onRefresh = this.onRefresh;
        UiModifier modifier = this.modifier;
        // title, isLoading and isExpanded are read from the fields directly; the rest come from
        // local copies. All go out in constructor order, followed by the composer and flags.
        QuantityStepperView.QuantityStepper(title, isLoading, isExpanded, onToggle, onRefresh, modifier, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
