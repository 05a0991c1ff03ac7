/*
 * Restart lambda for a composable product row. It stores the product, text, click and long-click
 * callbacks, modifier and flags given at creation. When invoked with a composer, it calls
 * ProductRow.render again with those same values and returns Unit.
 */
package app.cart3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.cart.CartProduct;

public final class ButtonContentInvoker implements Function2 {
    public final CartProduct item;
    public final String text;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Modifier.Companion style;
    public final int flags;

    public ButtonContentInvoker(CartProduct product, String text, Function0 onClick, Function0 onLongClick, Modifier.Companion modifier, int flags) {
        this.item = product;
        this.text = text;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.style = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        Composer composer;
        CartProduct product = this.item;
        String text = this.text;
        Function0 onClick = this.onClick;
        Function0 onLongClick = this.onLongClick;
        Modifier.Companion modifier = this.style;
        // The second invoke argument is ignored. Instead, the stored flags, with their lowest bit
        // set, pass through updateChangedFlags to become the changed mask for the render call.
        changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        composer = (Composer) composerArg;
        ProductRow.render(product, text, onClick, onLongClick, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
