/*
 * Restart lambda for MessageScreen.drawMessage. It keeps the product, the selected and enabled
 * state, the modifier and the click and long-click actions, and calls drawMessage again with them
 * each time it is invoked with a composer.
 */
package app.cart3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.cart.CartProduct;

public final class ItemSelectionInvoker implements Function2 {

    public final CartProduct item;

    public final boolean selected;

    public final boolean enabled;

    public final Modifier modifier;

    public final Function0 onClickAction;

    public final Function0 onLongClickAction;

    public final int flags;

    public ItemSelectionInvoker(CartProduct product, boolean selected, boolean enabled, Modifier modifier, Function0 onClickAction, Function0 onLongClickAction, int flags) {
        this.item = product;
        this.selected = selected;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onClickAction = onClickAction;
        this.onLongClickAction = onLongClickAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed mask is rebuilt from the stored flags with bit 0 set, not taken from the
        // second argument. Unlike the showMessage path, there is no second flags word.
        MessageScreen.drawMessage(this.item, this.selected, this.enabled, this.modifier, this.onClickAction, this.onLongClickAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
