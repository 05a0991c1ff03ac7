/*
 * Holds the arguments of one ZalmeLiaCameraHost.CameraScreen call and repeats it with the given
 * composer, reusing the same navigator, callbacks and K0.k state. The captured change flags get
 * their lowest bit set and pass through K0_2.a before the call.
 */
package app.compose;

import app.consent.state.QrCodeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class ScreenRestorer implements Function2 {

    public final QrCodeState navigator;

    public final Function0 onClose;

    public final Function1 onSelect;
    public final Function0 onPrimary;
    public final K0.k state;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function1 onChange;
    public final int $$changed;

    /**
     * Parameters arrive in the order CameraScreen takes them, which differs from the field
     * declaration order, so keep the two in step when adding arguments.
     */
    public ScreenRestorer(
            QrCodeState navigator,
            Function0 onBack,
            Function0 onClose,
            Function1 onSelect,
            Function0 onRetry,
            Function1 onChange,
            Function0 onPrimary,
            K0.k state,
            int $$changed) {
        this.navigator = navigator;
        this.onBack = onBack;
        this.onClose = onClose;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.onChange = onChange;
        this.onPrimary = onPrimary;
        this.state = state;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object composer, Object $index) {
        y0.k composer2 = (y0.k) composer;
        ((Integer) $index).getClass();
        // For example, a $$changed of 6 becomes 6 | 1 = 7, while an odd value stays the same.
        int i = $$changed | 1;
        ZalmeLiaCameraHost.CameraScreen(
                navigator,
                onBack,
                onClose,
                onSelect,
                onRetry,
                onChange,
                onPrimary,
                state,
                composer2,
                K0_2.a(i));
        return Unit.INSTANCE;
    }
}
