/*
 * Captures the arguments of ModalBottomSheetKt.ModalBottomSheetContentPanel and replays the call
 * on invoke with the y0.k composer from the first argument; the second is not read. The order
 * matches the constructor: the NavigationTrackingHelper, six callbacks, an f3_2, a P2_2, two
 * content lambdas, a string and a one-argument callback.
 */
package app.barcode;

import app.navigation3.NavigationTrackingHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import v0.P2_2;
import v0.f3_2;

public final class ScreenLayoutSecond implements Function2 {
    public final Function1 arg10;
    public final Function0 arg2;
    public final Function1 arg3;
    public final Function0 arg4;
    public final Function0 arg5;
    public final f3_2 arg6;
    public final Function2 arg7;
    public final Function2 arg8;
    public final NavigationTrackingHelper navigator;
    public final P2_2 subtitle;
    public final Function0 theme;
    public final String title;
    /**
     * Field names do not follow parameter roles: value holds the sixth constructor argument, theme
     * the seventh, subtitle the P2_2 and title the string.
     */
    public final Function1 value;

    public ScreenLayoutSecond(NavigationTrackingHelper navigationTrackingHelper, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function1 function12, Function0 function04, f3_2 snackbarHostState, P2_2 bottomSheetState, Function2 function2, Function2 function22, String str, Function1 function13, int i) {
        this.navigator = navigationTrackingHelper;
        this.arg2 = function0;
        this.arg3 = function1;
        this.arg4 = function02;
        this.arg5 = function03;
        this.value = function12;
        this.theme = function04;
        this.arg6 = snackbarHostState;
        this.subtitle = bottomSheetState;
        this.arg7 = function2;
        this.arg8 = function22;
        this.title = str;
        this.arg10 = function13;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The flag word is the constant y0.K0_2.a(1), so each replay passes the same flags.
        int changedFlags = y0.K0_2.a(1);
        String str = this.title;
        Function1 function1 = this.arg10;
        ModalBottomSheetKt.ModalBottomSheetContentPanel(this.navigator, this.arg2, this.arg3, this.arg4, this.arg5, this.value, this.theme, this.arg6, this.subtitle, this.arg7, this.arg8, str, function1, (y0.k) obj, changedFlags);
        return Unit.INSTANCE;
    }
}
