/*
 * Captures the arguments of ModalBottomSheetKt.ModalBottomSheetHost and replays that call on
 * invoke, taking the y0.k composer from the first argument and ignoring the second. Values go out
 * in the order the constructor received them. That order is the NavigationTrackingHelper, a P2_2,
 * six callbacks, an f3_2, two content lambdas, a string, a one-argument callback and a modifier,
 * followed by two flag words.
 */
package app.barcode;

import app.navigation3.NavigationTrackingHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import v0.P2_2;
import v0.f3_2;

public final class ScreenLayout implements Function2 {
    public final Function2 arg10;
    public final Function1 arg11;
    public final Function0 arg2;
    public final Function1 arg3;
    public final Function0 arg4;
    public final Function0 arg5;
    public final Function1 arg6;
    public final Function0 arg7;
    public final f3_2 arg8;
    public final Function2 arg9;
    public final NavigationTrackingHelper navigator;
    public final String subtitle;
    public final P2_2 theme;
    public final K0.k modifier;
    /**
     * updateFlags holds the constructor's first int and updateFlags3 its second; there is no
     * updateFlags2 field.
     */
    public final int updateFlags;
    public final int updateFlags3;

    public ScreenLayout(NavigationTrackingHelper navigationTrackingHelper, P2_2 bottomSheetState, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function1 function12, Function0 function04, f3_2 snackbarHostState, Function2 function2, Function2 function22, String str, Function1 function13, K0.k modifier, int i, int i2) {
        this.navigator = navigationTrackingHelper;
        this.theme = bottomSheetState;
        this.arg2 = function0;
        this.arg3 = function1;
        this.arg4 = function02;
        this.arg5 = function03;
        this.arg6 = function12;
        this.arg7 = function04;
        this.arg8 = snackbarHostState;
        this.arg9 = function2;
        this.arg10 = function22;
        this.subtitle = str;
        this.arg11 = function13;
        this.modifier = modifier;
        this.updateFlags = i;
        this.updateFlags3 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first flag word gets its lowest bit set before y0.K0_2.a (2 becomes 3); the second
        // is converted as stored.
        int updateChangedFlags = y0.K0_2.a(this.updateFlags | 1);
        int updateChangedFlags2 = y0.K0_2.a(this.updateFlags3);
        Function1 function1 = this.arg11;
        K0.k modifier = this.modifier;
        ModalBottomSheetKt.ModalBottomSheetHost(this.navigator, this.theme, this.arg2, this.arg3, this.arg4, this.arg5, this.arg6, this.arg7, this.arg8, this.arg9, this.arg10, this.subtitle, function1, modifier, (y0.k) obj, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
