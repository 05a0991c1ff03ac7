/*
 * Callback that overwrites the held text state with a fixed sample GTIN string through setValue,
 * replacing whatever was entered before.
 */
package gtin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import y0.p0_2;

public final class FillSampleGtinA implements Function0 {
    public final p0_2 $state$delegate;

    public FillSampleGtinA(p0_2 state) {
        this.$state$delegate = state;
    }

    @Override
    public final Object invoke() {
        this.$state$delegate.setValue("4058172268717");
        return Unit.INSTANCE;
    }
}
