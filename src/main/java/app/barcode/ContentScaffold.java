/*
 * Captures every argument of ZalmeLiaScreenKt2.ZalmeLiaContent so that invoke can replay the call.
 * Those arguments are a ScreenState, many callbacks, an f3_2 and a P2_2 value, a
 * NavigationTrackingHelper, two content lambdas, two booleans, a modifier and three flag words.
 * Invoke takes the y0.k composer from its first argument and ignores the second. The stored values
 * go out in exactly the order the constructor received them, and that order must stay aligned with
 * ZalmeLiaContent's parameters when one is added or removed.
 */
package app.barcode;

import app.navigation3.NavigationTrackingHelper;
import app.zalmelia.ScreenState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import v0.P2_2;
import v0.f3_2;

public final class ContentScaffold implements Function2 {
    /**
     * Each argN field holds constructor argument N minus one: arg3 the second, arg10 the ninth,
     * arg30 the modifier in twenty-ninth place; flow holds the first.
     */
    public final Function1 arg10;
    public final Function0 arg11;
    public final Function0 arg12;
    public final Function1 arg13;
    public final Function0 arg14;
    public final Function0 arg15;
    public final Function0 arg16;
    public final Function0 arg17;
    public final Function1 arg18;
    public final Function1 arg19;
    public final Function1 arg3;
    public final Function1 arg20;
    public final f3_2 arg21;
    public final Function0 arg22;
    public final P2_2 arg23;
    public final NavigationTrackingHelper arg24;
    public final boolean arg25;
    public final Function0 arg26;
    public final Function2 arg27;
    public final Function2 arg28;
    public final boolean arg29;
    public final K0.k arg30;
    public final Function0 arg4;
    public final Function1 arg5;
    public final Function1 arg6;
    public final Function0 arg7;
    public final Function0 arg8;
    public final Function1 arg9;
    public final ScreenState flow;
    /**
     * The three flag words are the last three constructor arguments, after the modifier.
     */
    public final int updateFlags;
    public final int updateFlags2;
    public final int updateFlags3;

    /**
     * Assignments are one to one with no checks, so null arguments are stored as given.
     */
    public ContentScaffold(ScreenState screenState, Function1 function1, Function0 function0, Function1 function12, Function1 function13, Function0 function02, Function0 function03, Function1 function14, Function1 function15, Function0 function04, Function0 function05, Function1 function16, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function1 function17, Function1 function18, Function1 function19, f3_2 snackbarHostState, Function0 function010, P2_2 bottomSheetState, NavigationTrackingHelper navigationTrackingHelper, boolean z, Function0 function011, Function2 function2, Function2 function22, boolean z2, K0.k modifier, int i, int i2, int i3) {
        this.flow = screenState;
        this.arg3 = function1;
        this.arg4 = function0;
        this.arg5 = function12;
        this.arg6 = function13;
        this.arg7 = function02;
        this.arg8 = function03;
        this.arg9 = function14;
        this.arg10 = function15;
        this.arg11 = function04;
        this.arg12 = function05;
        this.arg13 = function16;
        this.arg14 = function06;
        this.arg15 = function07;
        this.arg16 = function08;
        this.arg17 = function09;
        this.arg18 = function17;
        this.arg19 = function18;
        this.arg20 = function19;
        this.arg21 = snackbarHostState;
        this.arg22 = function010;
        this.arg23 = bottomSheetState;
        this.arg24 = navigationTrackingHelper;
        this.arg25 = z;
        this.arg26 = function011;
        this.arg27 = function2;
        this.arg28 = function22;
        this.arg29 = z2;
        this.arg30 = modifier;
        this.updateFlags = i;
        this.updateFlags2 = i2;
        this.updateFlags3 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first flag word gets its lowest bit set before y0.K0_2.a (8 becomes 9); the
        // second and third are converted as stored.
        int updateChangedFlags = y0.K0_2.a(this.updateFlags | 1);
        int updateChangedFlags2 = y0.K0_2.a(this.updateFlags2);
        int updateChangedFlags3 = y0.K0_2.a(this.updateFlags3);
        boolean z = this.arg29;
        K0.k modifier = this.arg30;
        ZalmeLiaScreenKt2.ZalmeLiaContent(this.flow, this.arg3, this.arg4, this.arg5, this.arg6, this.arg7, this.arg8, this.arg9, this.arg10, this.arg11, this.arg12, this.arg13, this.arg14, this.arg15, this.arg16, this.arg17, this.arg18, this.arg19, this.arg20, this.arg21, this.arg22, this.arg23, this.arg24, this.arg25, this.arg26, this.arg27, this.arg28, z, modifier, (y0.k) obj, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return Unit.INSTANCE;
    }
}
