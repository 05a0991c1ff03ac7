/*
 * Captures every argument of one CartScreenKt2.CartScreen call and replays that call when invoked
 * with a composer. The nine screen values and the original change flags are fixed at construction.
 * Each invoke re-derives the flags from the stored value and forwards everything unchanged.
 */
package app.cart3;

import composition.ComposerUtils;
import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.UiModifier;

public final class ActionRowLambda implements Function2 {
    public final CartUiState.HasProducts state;
    public final boolean isLoading;
    public final String error;
    public final Function1 onClearError;
    public final Function1 onUpdateQuantity;
    public final Function1 onDeleteProduct;
    public final Function1 onProductClick;
    public final Function0 onRefresh;
    public final UiModifier contentPadding;
    /**
     * Change flags from the original call, kept so that each replay starts from the same flag
     * bits.
     */
    public final int $changed;

    public ActionRowLambda(CartUiState.HasProducts state, boolean isLoading, String error, Function1 onClearError, Function1 onUpdateQuantity, Function1 onDeleteProduct, Function1 onProductClick, Function0 onRefresh, UiModifier contentPadding, int changed) {
        this.state = state;
        this.isLoading = isLoading;
        this.error = error;
        this.onClearError = onClearError;
        this.onUpdateQuantity = onUpdateQuantity;
        this.onDeleteProduct = onDeleteProduct;
        this.onProductClick = onProductClick;
        this.onRefresh = onRefresh;
        this.contentPadding = contentPadding;
        this.$changed = changed;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 is set on the captured flags before updateChangedFlags runs, so a captured value
        // of 0 goes in as 1. The result is the last argument of CartScreen; the flag value passed
        // to invoke plays no part.
        int updatedChanged = ComposerUtils.updateChangedFlags(this.$changed | 1);
        Function0 onRefresh = this.onRefresh;
        UiModifier contentPadding = this.contentPadding;
        // Fields go out in constructor order, with the composer placed just before the flags.
        CartScreenKt2.CartScreen(this.state, this.isLoading, this.error, this.onClearError, this.onUpdateQuantity, this.onDeleteProduct, this.onProductClick, onRefresh, contentPadding, composer, updatedChanged);

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
