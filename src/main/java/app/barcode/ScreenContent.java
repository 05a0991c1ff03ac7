/*
 * Draws the snackbar host for the stored f3_2 through SnackbarHostWrapper.ShowSnackbarHost, with a
 * null second argument and flags 0.
 */
package app.barcode;

import compose.state.SnackbarHostWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.f3_2;

public final class ScreenContent implements Function2 {
    public final f3_2 state;

    public ScreenContent(f3_2 snackbarHostState) {
        this.state = snackbarHostState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        // The second argument must be a Number; when its low two bits equal 2 (for example 6 & 3 =
        // 2) and composer.t() is true, composer.x() runs instead of the host call.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            SnackbarHostWrapper.ShowSnackbarHost(this.state, null, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
