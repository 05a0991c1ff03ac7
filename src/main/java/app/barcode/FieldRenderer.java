/*
 * Holds the full argument list for ZalmeLiaScreenKt.ZalmeLiaScreen so the call can be repeated as
 * a two-argument Kotlin function. Construction fixes twenty-two values plus three int words.
 * Invoke then passes them in field order and inserts the y0.k cast from its first argument right
 * after shape. It wraps each int word with y0.K0_2.a. The int words are the only values altered on
 * the way: the first one gets its lowest bit set before use.
 */
package app.barcode;

import app.navigation3.NavigationTrackingHelper;
import app.zalmelia.ScreenState.StoreSelected;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import v0.P2_2;
import v0.f3_2;

/**
 * Deferred call to ZalmeLiaScreenKt.ZalmeLiaScreen with twenty-two captured values and three int flag
 * words. Every invoke replays the same values.
 */
public final class FieldRenderer implements Function2 {

    public final String label;
    public final Function1 onValueChange;
    public final Function0 onFocus;
    public final Function1 onKeyEvent;
    public final Function1 onImeAction;
    public final Function0 onTap;
    public final Function1 onClear;
    public final Function0 onSubmit;
    public final Function0 onDone;
    public final Function1 onCursor;
    public final Function0 onSelect;
    public final f3_2 fieldState;
    public final S8.e_2 textStyle;
    public final StoreSelected keyboardOptions;
    public final boolean singleLine;
    public final P2_2 visualTransform;
    public final NavigationTrackingHelper interactionSource;
    public final Function0 onLayout;
    public final Function2 decorationBox;
    public final Function2 innerTextField;
    public final boolean enabled;
    public final K0.k.a_2 shape;
    /**
     * changed, changed1 and changed2 are raw flag words for the callee. Only changed is modified
     * before the call; the other two pass through as stored.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Each parameter maps one-to-one onto the field of the same name. Nothing is validated or
     * copied here, so null or mutable arguments reach the callee exactly as given.
     */
    public FieldRenderer(final String label, final Function1 onValueChange, final Function0 onFocus, final Function1 onKeyEvent, final Function1 onImeAction, final Function0 onTap, final Function1 onClear, final Function0 onSubmit, final Function0 onDone, final Function1 onCursor, final Function0 onSelect, final f3_2 fieldState, final S8.e_2 textStyle, final StoreSelected keyboardOptions, final boolean singleLine, final P2_2 visualTransform, final NavigationTrackingHelper interactionSource, final Function0 onLayout, final Function2 decorationBox, final Function2 innerTextField, final boolean enabled, final K0.k.a_2 shape, final int changed, final int changed1, final int changed2) {
        this.label = label;
        this.onValueChange = onValueChange;
        this.onFocus = onFocus;
        this.onKeyEvent = onKeyEvent;
        this.onImeAction = onImeAction;
        this.onTap = onTap;
        this.onClear = onClear;
        this.onSubmit = onSubmit;
        this.onDone = onDone;
        this.onCursor = onCursor;
        this.onSelect = onSelect;
        this.fieldState = fieldState;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.singleLine = singleLine;
        this.visualTransform = visualTransform;
        this.interactionSource = interactionSource;
        this.onLayout = onLayout;
        this.decorationBox = decorationBox;
        this.innerTextField = innerTextField;
        this.enabled = enabled;
        this.shape = shape;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // changed | 0x1 forces bit 0 on and keeps the other bits: 6 (binary 110) becomes 7, and 7
        // stays 7. The first argument is cast to y0.k, so another type throws ClassCastException.
        ZalmeLiaScreenKt.ZalmeLiaScreen(this.label, this.onValueChange, this.onFocus, this.onKeyEvent, this.onImeAction, this.onTap, this.onClear, this.onSubmit, this.onDone, this.onCursor, this.onSelect, this.fieldState, this.textStyle, this.keyboardOptions, this.singleLine, this.visualTransform, this.interactionSource, this.onLayout, this.decorationBox, this.innerTextField, this.enabled, this.shape, (y0.k)o, y0.K0_2.a(this.changed | 0x1), y0.K0_2.a(this.changed1), y0.K0_2.a(this.changed2));
        return Unit.INSTANCE;
    }
}
