/*
 * Stores the twenty-three values needed by ZalmeLiaScreenKt.ZalmeLiaContent and replays them each
 * time it is invoked as a two-argument Kotlin function. The constructor sets every field once.
 * Invoke reads the fields in declaration order and appends the y0.k cast from its first argument
 * after layoutFlags. It then wraps the three int words with y0.K0_2.a, setting bit 0 of the first
 * one.
 */
package app.barcode;

import app.navigation3.NavigationRouter;
import app.navigation3.NavigationTrackingHelper;
import app.zalmelia.ScreenState.StoreSelected;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import v0.P2_2;
import v0.f3_2;

/**
 * Deferred call to ZalmeLiaScreenKt.ZalmeLiaContent. It follows the FieldRenderer pattern but has its
 * own argument order, a plain K0.k shape and an extra NavigationRouter.
 */
public final class FieldRendererAlt implements Function2 {

    /**
     * Field order here follows the callee's parameter order and differs from FieldRenderer. Values
     * must therefore be passed by position as declared here, not carried over from that class's
     * order.
     */
    public final StoreSelected keyboardOptions;
    public final String label;
    public final Function1 onValueChange;
    public final P2_2 visualTransform;
    public final f3_2 fieldState;
    public final S8.e_2 textStyle;
    /**
     * onFocus and onSubmit take one argument here and onClear takes none, the reverse of
     * FieldRenderer. Passing a lambda of the wrong arity fails at compile time, because Function0
     * and Function1 are distinct interfaces.
     */
    public final Function1 onFocus;
    public final Function1 onKeyEvent;
    public final Function0 onTap;
    public final Function0 onClear;
    public final Function1 onSubmit;
    public final Function0 onDone;
    public final Function1 onCursor;
    public final Function0 onSelect;
    public final Function0 onLayout;
    /**
     * decorationBox is a Function0 here, not the Function2 used in FieldRenderer.
     */
    public final Function0 decorationBox;
    public final NavigationTrackingHelper interactionSource;
    public final boolean enabled;
    public final Function2 innerTextField;
    /**
     * placeholder has no counterpart in FieldRenderer and is passed right after innerTextField.
     */
    public final Function2 placeholder;
    public final boolean singleLine;
    public final K0.k shape;
    public final NavigationRouter layoutFlags;
    public final int changed;
    public final int changed1;
    public final int changed2;

    public FieldRendererAlt(final StoreSelected keyboardOptions, final String label, final Function1 onValueChange, final P2_2 visualTransform, final f3_2 fieldState, final S8.e_2 textStyle, final Function1 onFocus, final Function1 onKeyEvent, final Function0 onTap, final Function0 onClear, final Function1 onSubmit, final Function0 onDone, final Function1 onCursor, final Function0 onSelect, final Function0 onLayout, final Function0 decorationBox, final NavigationTrackingHelper interactionSource, final boolean enabled, final Function2 innerTextField, final Function2 placeholder, final boolean singleLine, final K0.k shape, final NavigationRouter layoutFlags, final int changed, final int changed1, final int changed2) {
        this.keyboardOptions = keyboardOptions;
        this.label = label;
        this.onValueChange = onValueChange;
        this.visualTransform = visualTransform;
        this.fieldState = fieldState;
        this.textStyle = textStyle;
        this.onFocus = onFocus;
        this.onKeyEvent = onKeyEvent;
        this.onTap = onTap;
        this.onClear = onClear;
        this.onSubmit = onSubmit;
        this.onDone = onDone;
        this.onCursor = onCursor;
        this.onSelect = onSelect;
        this.onLayout = onLayout;
        this.decorationBox = decorationBox;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.innerTextField = innerTextField;
        this.placeholder = placeholder;
        this.singleLine = singleLine;
        this.shape = shape;
        this.layoutFlags = layoutFlags;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Bit 0 of changed is forced on, so 4 becomes 5 and 5 stays 5; changed1 and changed2 pass
        // through unaltered. A first argument that is not a y0.k throws ClassCastException.
        ZalmeLiaScreenKt.ZalmeLiaContent(this.keyboardOptions, this.label, this.onValueChange, this.visualTransform, this.fieldState, this.textStyle, this.onFocus, this.onKeyEvent, this.onTap, this.onClear, this.onSubmit, this.onDone, this.onCursor, this.onSelect, this.onLayout, this.decorationBox, this.interactionSource, this.enabled, this.innerTextField, this.placeholder, this.singleLine, this.shape, this.layoutFlags, (y0.k)o, y0.K0_2.a(this.changed | 0x1), y0.K0_2.a(this.changed1), y0.K0_2.a(this.changed2));
        return Unit.INSTANCE;
    }
}
