/*
 * Submit action for a cart product. It notifies a start callback, reports the product's gtin,
 * launches a SwipeAnchorJob over the stored state in the given coroutine scope, and then reports
 * the gtin again to a completion callback.
 */
package app.cart3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.cart.CartProduct;
import kotlinx.coroutines.CoroutineScope;

public final class ItemSubmitAction implements Function0 {
    public final Function1 onStart;
    public final Function1 onResult;
    public final CartProduct item;
    public final CoroutineScope scope;
    public final Function1 onDone;
    public final f0.n_2 store;

    public ItemSubmitAction(Function1 onStart, Function1 onResult, CartProduct cartProduct, CoroutineScope coroutineScope, Function1 onDone, f0.n_2 state) {
        this.onStart = onStart;
        this.onResult = onResult;
        this.item = cartProduct;
        this.scope = coroutineScope;
        this.onDone = onDone;
        this.store = state;
    }

    @Override
    public final Object invoke() {
        // onStart always receives null. onResult and onDone both get the same gtin, one before the
        // launch call and one after it returns.
        this.onStart.invoke(null);
        CartProduct cartProduct = this.item;
        String gtin = cartProduct.gtin;
        this.onResult.invoke(gtin);
        CoroutineScope coroutineScope = this.scope;
        // Launches the job in the given scope with default context and start.
        fi.e_2.c(coroutineScope, null, null, new SwipeAnchorJob(this.store, null), 3);
        this.onDone.invoke(cartProduct.gtin);
        return Unit.INSTANCE;
    }
}
