/*
 * Binds a fixed set of values at construction and replays them into ZalmeLiaScreen.ZalmeLiaContent
 * each time the object is called as a two-argument Kotlin function. The caller builds it once.
 * Each invoke then forwards the fields in declaration order, adds the y0.k taken from its first
 * argument, and ends with a constant flag word.
 */
package app.barcode;

import app.navigation3.NavigationTrackingHelper;
import app.zalmelia.AppEnvironment;
import app.zalmelia.ScanBottomSheetHolder;
import app.zalmelia.ZalmeLiaViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import v0.f3_2;

/**
 * Deferred call to ZalmeLiaScreen.ZalmeLiaContent that holds its eleven arguments. Each invoke renders
 * with the same captured values.
 */
public final class ActionGesture implements Function2 {

    public final Function0 onDrag;
    public final f3_2 thumb;
    public final Function0 onStart;
    public final Function0 onEnd;
    public final AppEnvironment colors;
    public final boolean enabled;
    public final fg.a_2 interactionSource;
    public final K0.k.a_2 shape;
    public final NavigationTrackingHelper modifier;
    public final ScanBottomSheetHolder track;
    public final ZalmeLiaViewModel tick;

    /**
     * The fields are public final, so every later invoke sees exactly the references passed here.
     */
    public ActionGesture(final Function0 onDrag, final f3_2 thumb, final Function0 onStart, final Function0 onEnd, final AppEnvironment colors, final boolean enabled, final fg.a_2 interactionSource, final K0.k.a_2 shape, final NavigationTrackingHelper modifier, final ScanBottomSheetHolder track, final ZalmeLiaViewModel tick, final int changed) {
        this.onDrag = onDrag;
        this.thumb = thumb;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.colors = colors;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.modifier = modifier;
        this.track = track;
        this.tick = tick;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is cast to y0.k, so any other type throws ClassCastException. The
        // last argument is always y0.K0_2.a(2097153), a constant rather than a stored value.
        ZalmeLiaScreen.ZalmeLiaContent(this.onDrag, this.thumb, this.onStart, this.onEnd, this.colors, this.enabled, this.interactionSource, this.shape, this.modifier, this.track, this.tick, (y0.k)o, y0.K0_2.a(2097153));
        // Unit.INSTANCE is the Kotlin void result that a Function2 must return.
        return Unit.INSTANCE;
    }
}
