package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures ten values and, when invoked as a two-argument Kotlin function, passes them in field
 * order to BarcodeScanScreenKt.BarcodeScanScreen. It follows them with the y0.k cast from the
 * first argument and the constant flag word y0.K0_2.a(1). The fields are public final and set only
 * by the constructor, so each call repeats the same arguments. A first argument that is not a y0.k
 * throws ClassCastException, and the result is always Unit.INSTANCE.
 */
public final class ToggleAction2 implements Function2 {

    public final S8.e_2 semantics;
    public final Function1 onValueChange;
    public final boolean enabled;
    public final boolean selected;
    public final boolean interactive;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final boolean focusable;
    public final K0.k.a_2 shape;
    public final float elevation;

    public ToggleAction2(final S8.e_2 semantics, final Function1 onValueChange, final boolean enabled, final boolean selected, final boolean interactive, final Function0 onClick, final Function0 onLongClick, final boolean focusable, final K0.k.a_2 shape, final float elevation, final int changed) {
        this.semantics = semantics;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.selected = selected;
        this.interactive = interactive;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.focusable = focusable;
        this.shape = shape;
        this.elevation = elevation;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        BarcodeScanScreenKt.BarcodeScanScreen(this.semantics, this.onValueChange, this.enabled, this.selected, this.interactive, this.onClick, this.onLongClick, this.focusable, this.shape, this.elevation, (y0.k)o, y0.K0_2.a(1));
        return Unit.INSTANCE;
    }
}
