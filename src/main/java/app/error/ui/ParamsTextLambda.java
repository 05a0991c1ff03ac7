/*
 * Holds every value argument of ErrorAlertDialog.ShowErrorAlertDialog, from title and message
 * through the three callbacks to the showDialog and cancelable switches. When invoked with a y0.k,
 * it calls that function again with them. Only the mask changes on the way: bit 0 is set and
 * K0_2.a is applied. defaultFlags is passed unchanged, and the second invoke argument is ignored.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class ParamsTextLambda implements Function2 {
    public final boolean $cancelable;
    public final String $confirmText;
    public final int $defaultFlags;
    public final String $dismissText;
    public final String $message;
    public final K0.k.a_2 $modifier;
    /**
     * The callbacks are held by reference, so the repeat call receives the same function objects
     * the first call got.
     */
    public final Function0 $onConfirm;
    public final Function0 $onDismiss;
    public final Function0 $onHide;
    public final boolean $showDialog;
    public final String $title;
    public final int $mask;

    public ParamsTextLambda(final String title, final String message, final Function0 onConfirm, final K0.k.a_2 modifier, final String confirmText, final String dismissText, final Function0 onDismiss, final Function0 onHide, final boolean showDialog, final boolean cancelable, int mask, int defaultFlags) {
        this.$title = title;
        this.$message = message;
        this.$onConfirm = onConfirm;
        this.$modifier = modifier;
        this.$confirmText = confirmText;
        this.$dismissText = dismissText;
        this.$onDismiss = onDismiss;
        this.$onHide = onHide;
        this.$showDialog = showDialog;
        this.$cancelable = cancelable;
        this.$mask = mask;
        this.$defaultFlags = defaultFlags;
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        // For example, a stored mask of 0 reaches K0_2.a as 1.
        int flags = K0_2.a(this.$mask | 1);
        boolean cancelable = this.$cancelable;
        int defaultFlags = this.$defaultFlags;
        ErrorAlertDialog.ShowErrorAlertDialog(this.$title, this.$message, this.$onConfirm, this.$modifier, this.$confirmText, this.$dismissText, this.$onDismiss, this.$onHide, this.$showDialog, cancelable, composer, flags, defaultFlags);
        return Unit.INSTANCE;
    }
}
