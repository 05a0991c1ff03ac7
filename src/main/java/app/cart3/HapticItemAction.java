/*
 * Click action that triggers haptic feedback on the stored view and then hands the product's gtin
 * to two callbacks.
 */
package app.cart3;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.cart.CartProduct;

public final class HapticItemAction implements Function0 {

    public final View view;

    public final Function1 onCopy;

    public final CartProduct item;

    public final Function1 onShare;

    public HapticItemAction(View view, Function1 copyAction, CartProduct item, Function1 shareAction) {
        this.view = view;
        this.onCopy = copyAction;
        this.item = item;
        this.onShare = shareAction;
    }

    @Override
    public final Object invoke() {
        // Feedback always comes first; then onCopy and onShare receive the same gtin, in that
        // order. Any callback result is dropped, and the action returns Unit.
        this.view.performHapticFeedback(16);
        CartProduct cartProduct = this.item;
        String gtin = cartProduct.gtin;
        this.onCopy.invoke(gtin);
        this.onShare.invoke(cartProduct.gtin);
        return Unit.INSTANCE;
    }
}
