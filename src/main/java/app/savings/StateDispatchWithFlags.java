/*
 * Callback that draws ProductUi.ProductItem for a captured SummaryProduct and modifier, carrying
 * the creator's changed bits into each call.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import checkout.summary.model.SummaryProduct;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class StateDispatchWithFlags implements Function2 {
    public final SummaryProduct $state;

    public final Modifier $modifier;

    public final int $$changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object $composer) {
        Composer p0Actual = (Composer) p0;
        ((Number) $composer).intValue();
        // Bit 0 is forced on, so a stored 2 gives updateChangedFlags(3) and a stored 1 stays 1.
        int changed = ComposerUtils.updateChangedFlags($$changed | 1);
        ProductUi.ProductItem($state, $modifier, p0Actual, changed);
        return Unit.INSTANCE;
    }

    public StateDispatchWithFlags(SummaryProduct summaryProduct, Modifier modifier, int i) {
        $modifier = modifier;
        $$changed = i;
        $state = summaryProduct;
    }
}
