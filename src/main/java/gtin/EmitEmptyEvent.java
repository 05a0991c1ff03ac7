/*
 * Callback that reports an unsupported scan. Each invoke passes the ScanResult.Unsupported
 * singleton to the stored onEvent function, without any scanned value.
 */
package gtin;

import app.barcode.scanner.ScanResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EmitEmptyEvent implements Function0 {
    public final Function1 $onEvent;

    public EmitEmptyEvent(Function1 onEvent) {
        this.$onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        ScanResult.Unsupported event = ScanResult.Unsupported.INSTANCE;
        this.$onEvent.invoke(event);
        return Unit.INSTANCE;
    }
}
