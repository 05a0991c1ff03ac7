/*
 * Submit callback that reads the current text from the held state and sends it to onSubmit as a
 * ScanResult.Success.
 */
package gtin;

import app.barcode.scanner.ScanResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import y0.p0_2;

public final class SubmitGtin implements Function0 {
    public final p0_2 $state$delegate;
    public final Function1 $onSubmit;

    public SubmitGtin(Function1 onSubmit, p0_2 state) {
        this.$onSubmit = onSubmit;
        this.$state$delegate = state;
    }

    @Override
    public final Object invoke() {
        // getValue is called on each invoke, so the latest entry is sent. The cast throws
        // ClassCastException if the state holds a value that is not a String.
        ScanResult.Success event = new ScanResult.Success((String) this.$state$delegate.getValue());
        this.$onSubmit.invoke(event);
        return Unit.INSTANCE;
    }
}
