/*
 * Captures the arguments of CheckoutScanSheetKt.showCheckoutScanSheet and replays that call when
 * invoked with a y0.k composer as the first argument; the second argument is unused. Those
 * arguments are two P2_2 values, a Y2.X_2, an f3_2, callbacks, two strings, two content lambdas,
 * two booleans, a K0.k and a float.
 */
package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import v0.P2_2;
import v0.f3_2;

public final class FormContent implements Function2 {
    public final Y2.X_2 colors;
    public final boolean enabled;
    public final float elevation;
    public final f3_2 interactionSource;
    public final String label;
    public final Function2 leadingIcon;
    public final P2_2 modifier;
    public final Function0 onClick;
    public final Function0 onFocus;
    public final Function1 onValueChange;
    public final String placeholder;
    public final K0.k shape;
    public final boolean singleLine;
    public final Function2 trailingIcon;
    public final P2_2 value;

    /**
     * Invoke passes the fields in constructor order, so match them to showCheckoutScanSheet's
     * parameters by position: modifier holds the first P2_2, colors the Y2.X_2, shape the K0.k and
     * value the second P2_2.
     */
    public FormContent(P2_2 bottomSheetState, Y2.X_2 navController, Function0 function0, f3_2 snackbarHostState, boolean z, String str, String str2, Function1 function1, Function0 function02, Function2 function2, Function2 function22, boolean z2, P2_2 bottomSheetState2, K0.k modifier, float f, int i) {
        this.modifier = bottomSheetState;
        this.colors = navController;
        this.onClick = function0;
        this.interactionSource = snackbarHostState;
        this.enabled = z;
        this.label = str;
        this.placeholder = str2;
        this.onValueChange = function1;
        this.onFocus = function02;
        this.leadingIcon = function2;
        this.trailingIcon = function22;
        this.singleLine = z2;
        this.value = bottomSheetState2;
        this.shape = modifier;
        this.elevation = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The flag word is the constant y0.K0_2.a(1) on each call.
        int changedFlags = y0.K0_2.a(1);
        K0.k modifier = this.shape;
        float f = this.elevation;
        CheckoutScanSheetKt.showCheckoutScanSheet(this.modifier, this.colors, this.onClick, this.interactionSource, this.enabled, this.label, this.placeholder, this.onValueChange, this.onFocus, this.leadingIcon, this.trailingIcon, this.singleLine, this.value, modifier, f, (y0.k) obj, changedFlags);
        return Unit.INSTANCE;
    }
}
