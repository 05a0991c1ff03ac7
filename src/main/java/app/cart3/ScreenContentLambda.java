/*
 * Captures all arguments of one CartScreenKt.CartContent call, including its two change-flag
 * words, and replays the call with a given composer. Eleven screen values are fixed at
 * construction. On invoke, both flag words are refreshed and passed along with the values in their
 * original order.
 */
package app.cart3;

import composition.ComposerUtils;
import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import material.BottomSheetState;

import ui.UiModifier;

public final class ScreenContentLambda implements Function2 {
    public final CartUiState state;
    public final boolean isLoading;
    public final String error;
    public final Function1 onRetry;
    public final Function1 onClearError;
    public final Function1 onDeleteCart;
    public final Function1 onCheckout;
    public final Function0 onNavigateBack;
    public final BottomSheetState snackbarHostState;
    public final Function0 content;
    public final UiModifier.ModifierCompanion title;
    /**
     * First flag word. Bit 0 is forced on at replay.
     */
    public final int $changed;
    /**
     * Second flag word, needed because CartContent takes more parameters than one flag word covers
     * here. It is refreshed without bit 0 being set.
     */
    public final int $changed1;

    public ScreenContentLambda(CartUiState state, boolean isLoading, String error, Function1 onRetry, Function1 onClearError, Function1 onDeleteCart, Function1 onCheckout, Function0 onNavigateBack, BottomSheetState snackbarHostState, Function0 content, UiModifier.ModifierCompanion title, int changed, int changed1) {
        this.state = state;
        this.isLoading = isLoading;
        this.error = error;
        this.onRetry = onRetry;
        this.onClearError = onClearError;
        this.onDeleteCart = onDeleteCart;
        this.onCheckout = onCheckout;
        this.onNavigateBack = onNavigateBack;
        this.snackbarHostState = snackbarHostState;
        this.content = content;
        this.title = title;
        this.$changed = changed;
        this.$changed1 = changed1;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Number) changedArg).intValue();
        // OR with 1 means a stored 0 is treated as 1 before updateChangedFlags runs.
        int updatedChanged = ComposerUtils.updateChangedFlags(this.$changed | 1);
        // Passed through updateChangedFlags unchanged in its low bit, so a stored 0 stays 0 going
        // in.
        int updatedChanged1 = ComposerUtils.updateChangedFlags(this.$changed1);
        Function0 content = this.content;
        UiModifier.ModifierCompanion title = this.title;
        // Order is the eleven fields, then the composer, then both refreshed flag words.
        CartScreenKt.CartContent(this.state, this.isLoading, this.error, this.onRetry, this.onClearError, this.onDeleteCart, this.onCheckout, this.onNavigateBack, this.snackbarHostState, content, title, composer, updatedChanged, updatedChanged1);

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
