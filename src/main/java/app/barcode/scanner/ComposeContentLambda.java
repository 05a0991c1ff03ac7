/*
 * Stores every argument of a BarcodeScannerScreenKt.BarcodeScannerScreen call and replays them
 * when invoked as a Function2 with a composer and a change mask, returning Unit. The untyped
 * invoke casts the composer to y0.k and unboxes the mask through Number before delegating to the
 * typed overload.
 */
package app.barcode.scanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.zalmelia.ZalmeLiaLogger;

import y0.K0_2;

public final class ComposeContentLambda implements Function2 {
    public final boolean enabled;
    public final boolean isError;
    public final ZalmeLiaLogger colors;
    public final Function0 onCancel;
    public final Function0 onDone;
    public final Function1 onValueChange;
    public final boolean readOnly;
    public final boolean singleLine;
    public final S8.e_2 state;
    public final K0.k textStyle;

    public ComposeContentLambda(S8.e_2 state, Function1 onValueChange, boolean enabled, boolean readOnly, boolean singleLine, Function0 onDone, Function0 onCancel, boolean isError, K0.k textStyle, ZalmeLiaLogger colors, int changed) {
        this.state = state;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.onDone = onDone;
        this.onCancel = onCancel;
        this.isError = isError;
        this.textStyle = textStyle;
        this.colors = colors;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return this.invoke((y0.k) composer, ((Number) changed).intValue());
    }

    /**
     * The call passes K0_2.a(100663297) rather than the incoming changed value, so every replay
     * hands the screen the same fixed mask. The ten captured fields are passed in constructor
     * order.
     */
    public final Unit invoke(y0.k composer, int changed) {
        BarcodeScannerScreenKt.BarcodeScannerScreen(this.state, this.onValueChange, this.enabled, this.readOnly, this.singleLine, this.onDone, this.onCancel, this.isError, this.textStyle, this.colors, composer, K0_2.a(100663297));
        return Unit.INSTANCE;
    }
}
