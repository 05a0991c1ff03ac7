/*
 * Callback that draws ProductUi.ProductHeader for the captured SummaryProduct with the captured
 * modifier companion, on the Composer passed as the first argument.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import checkout.summary.model.SummaryProduct;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class StateDispatch implements Function2 {
    public final SummaryProduct $state;

    public final Modifier.ModifierCompanion $modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The flags always come from updateChangedFlags(1), so whatever changed bits the creator
        // had are not carried into the header.
        ProductUi.ProductHeader($state, $modifier, composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public StateDispatch(SummaryProduct summaryProduct, Modifier.ModifierCompanion modifier, int i) {
        $state = summaryProduct;
        $modifier = modifier;
    }
}
