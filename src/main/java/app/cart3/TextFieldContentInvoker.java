/*
 * Restart lambda that calls SwipeItemKt.ProductSwipeItem again with the title, product, subtitle,
 * modifier and five callbacks captured at construction. It passes along the composer it receives
 * and returns Unit.
 */
package app.cart3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.cart.CartProduct;

public final class TextFieldContentInvoker implements Function2 {

    public final String title;

    public final CartProduct item;

    public final Function1 onEdit;

    public final Function1 onDelete;

    public final Function1 onSave;

    public final Function1 onCancel;

    public final String subtitle;

    public final Function1 onTap;

    public final Modifier modifier;

    public TextFieldContentInvoker(String title, CartProduct cartProduct, Function1 onEdit, Function1 onDelete, Function1 onSave, Function1 onCancel, String subtitle, Function1 onTap, Modifier modifier, int changed) {
        this.title = title;
        this.item = cartProduct;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.subtitle = subtitle;
        this.onTap = onTap;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Here the changed mask comes from a fixed constant run through updateChangedFlags rather
        // than from stored per-instance flags. The second invoke argument is ignored.
        SwipeItemKt.ProductSwipeItem(this.title, this.item, this.onEdit, this.onDelete, this.onSave, this.onCancel, this.subtitle, this.onTap, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(100663297));
        return Unit.INSTANCE;
    }
}
