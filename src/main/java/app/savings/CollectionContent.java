/*
 * Callback that redraws the savings summary through SavingsActions.savingsSummary. It forwards the
 * eight values captured at construction together with the Composer supplied as the first argument.
 * The fields are final and set once, so every call renders the same inputs and only the Composer
 * changes between calls.
 */
package app.savings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import model.PointsProgram;
import checkout.summary.model.SavingsDetails;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class CollectionContent implements Function2 {
    public final List $primary;

    public final List $secondary;

    public final PointsProgram $config;

    public final Function0 $onAction;

    public final String $title;

    public final SavingsDetails $label;

    public final String $subtitle;

    public final Modifier.ModifierCompanion $modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The parameter order must match savingsSummary exactly: both lists, the points program,
        // the action, title, savings details, subtitle, then modifier. Title and subtitle are both
        // Strings, so swapping them would still compile.
        SavingsActions.savingsSummary($primary, $secondary, $config, $onAction, $title, $label, $subtitle, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public CollectionContent(List list, List list2, PointsProgram pointsProgram, Function0 function0, String str, SavingsDetails savingsDetails, String str2, Modifier.ModifierCompanion modifier, int i) {
        $primary = list;
        $secondary = list2;
        $config = pointsProgram;
        $onAction = function0;
        $title = str;
        $label = savingsDetails;
        $subtitle = str2;
        $modifier = modifier;
    }
}
