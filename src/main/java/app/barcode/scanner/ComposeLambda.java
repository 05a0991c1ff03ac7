/*
 * Records the arguments of a ScannerScreenKt.ScannerScreen call, including two integer masks, and
 * replays them when run as a Function2 with a composer. The generic invoke casts the composer and
 * unboxes the Number mask. The typed overload then forwards all stored fields in constructor order
 * and returns Unit.
 */
package app.barcode.scanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.zalmelia.ZalmeLiaLogger;

import y0.K0_2;

public final class ComposeLambda implements Function2 {
    public final boolean active;
    public final boolean enabled;
    public final int flags;
    public final ZalmeLiaLogger colors;
    public final int changedFlags;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function1 onChange;
    public final K0.k modifier;
    public final boolean readOnly;
    public final boolean singleLine;

    public ComposeLambda(Function1 onChange, boolean enabled, boolean readOnly, boolean singleLine, Function0 onClick, Function0 onLongClick, boolean active, K0.k modifier, ZalmeLiaLogger colors, int flags, int changedFlags) {
        this.onChange = onChange;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.active = active;
        this.modifier = modifier;
        this.colors = colors;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return this.invoke((y0.k) composer, ((Number) changed).intValue());
    }

    public final Unit invoke(y0.k composer, int changed) {
        // Bit 0 is forced on in the stored flags before K0_2.a is applied, so flags 4 becomes 5
        // and 5 stays 5. changedFlags is passed through as stored.
        ScannerScreenKt.ScannerScreen(this.onChange, this.enabled, this.readOnly, this.singleLine, this.onClick, this.onLongClick, this.active, this.modifier, this.colors, composer, K0_2.a(this.flags | 1), this.changedFlags);
        return Unit.INSTANCE;
    }
}
