/*
 * Stores every value argument of TextFieldContent.ShowTextField and, when invoked with a y0.k,
 * calls it again with those same values. The second invoke argument is not read. The changed flags
 * come from K0_2.a applied to the stored mask with bit 0 set. No skip test runs here, so each
 * invoke reaches ShowTextField.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class DialogContentLambda implements Function2 {
    public final G0.a_2 $leadingIcon;
    public final G0.a_2 $label;
    /**
     * Flags from the earlier call, which get bit 0 forced on before they are reused.
     */
    public final int $mask;
    public final K0.k $modifier;
    public final Function1 $onChange;
    public final String $text;
    public final s1.K_2 $textStyle;
    public final G0.a_2 $trailingIcon;
    public final boolean $editable;
    public final boolean $visible;

    public DialogContentLambda(final String text, final Function1 onChange, final s1.K_2 textStyle, final K0.k modifier, final boolean editable, final boolean visible, final G0.a_2 leadingIcon, final G0.a_2 trailingIcon, final G0.a_2 label, final int mask) {
        this.$text = text;
        this.$onChange = onChange;
        this.$textStyle = textStyle;
        this.$modifier = modifier;
        this.$editable = editable;
        this.$visible = visible;
        this.$leadingIcon = leadingIcon;
        this.$trailingIcon = trailingIcon;
        this.$label = label;
        this.$mask = mask;
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        // For example, a stored mask of 6 becomes 7 before it is passed to K0_2.a.
        int changed = K0_2.a(this.$mask | 0x1);
        G0.a_2 trailingIcon = this.$trailingIcon;
        G0.a_2 label = this.$label;
        TextFieldContent.ShowTextField(this.$text, this.$onChange, this.$textStyle, this.$modifier, this.$editable, this.$visible, this.$leadingIcon, trailingIcon, label, composer, changed);
        return Unit.INSTANCE;
    }
}
