/*
 * Each invoke passes a new ScanResult.Success carrying the fixed code string "4058172268717" to
 * the stored callback, then returns Unit and ignores its result.
 */
package app.barcode;

import app.barcode.scanner.ScanResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScanCodeAction4058 implements Function0 {
    public final Function1 callback;

    public ScanCodeAction4058(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(new ScanResult.Success("4058172268717"));
        return Unit.INSTANCE;
    }
}
