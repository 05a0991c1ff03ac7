/*
 * Restart lambda that replays MessageScreen.showMessage for one product. It uses the modifier, the
 * selected and enabled state and the two click callbacks stored at construction, together with the
 * composer passed to invoke.
 */
package app.cart3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.cart.CartProduct;

public final class ItemContentInvoker implements Function2 {
    public final CartProduct item;
    public final Modifier.Companion style;
    public final boolean selected;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int flags;
    public final int extraFlags;

    public ItemContentInvoker(CartProduct product, Modifier.Companion modifier, boolean selected, boolean enabled, Function0 onClickAction, Function0 onLongClickAction, int flags, int extraFlags) {
        this.item = product;
        this.style = modifier;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClickAction;
        this.onLongClick = onLongClickAction;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        CartProduct cartProduct = this.item;
        // The two flag words travel differently: flags gets bit 0 set and goes through
        // updateChangedFlags, while extraFlags is forwarded unchanged. The second invoke argument
        // is not used.
        MessageScreen.showMessage(cartProduct, this.style, this.selected, this.enabled, this.onClick, this.onLongClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
