/*
 * Captures the arguments of the twelve-value CartScreenKt.CartScreen overload, including a
 * CartViewModel, and replays the call with a given composer. The constructor's changed argument is
 * not stored, so each replay uses flags derived from the constant 1. This overload differs from
 * CartScreenKt.CartContent and from CartScreenKt2.CartScreen, which other replay classes in this
 * package call.
 */
package app.cart3;

import composition.ComposerUtils;
import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import material.BottomSheetState;
import material.SnackbarState;

import ui.UiModifier;

import app.cart4.CartViewModel;

public final class TitledContentLambda implements Function2 {
    public final String title;
    public final boolean isLoading;
    public final String subtitle;
    public final Function1 items;
    public final Function0 onRetry;
    public final BottomSheetState snackbarHostState;
    public final Function0 topBar;
    /**
     * Typed as SnackbarState despite the name content, and passed in the eighth position.
     */
    public final SnackbarState content;
    public final Function2 options;
    public final Function2 bottomBar;
    public final UiModifier.ModifierCompanion modifier;
    public final CartViewModel viewModel;

    public TitledContentLambda(String title, boolean isLoading, String subtitle, Function1 items, Function0 onRetry, BottomSheetState snackbarHostState, Function0 topBar, SnackbarState content, Function2 options, Function2 bottomBar, UiModifier.ModifierCompanion modifier, CartViewModel viewModel, int changed) {
        this.title = title;
        this.isLoading = isLoading;
        this.subtitle = subtitle;
        this.items = items;
        this.onRetry = onRetry;
        this.snackbarHostState = snackbarHostState;
        this.topBar = topBar;
        this.content = content;
        this.options = options;
        this.bottomBar = bottomBar;
        this.modifier = modifier;
        this.viewModel = viewModel;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Number) changedArg).intValue();
        int updatedChanged = ComposerUtils.updateChangedFlags(1);
        UiModifier.ModifierCompanion modifier = this.modifier;
        CartViewModel viewModel = this.viewModel;
        // Fields go out in constructor order, then the composer, then the flags.
        CartScreenKt.CartScreen(this.title, this.isLoading, this.subtitle, this.items, this.onRetry, this.snackbarHostState, this.topBar, this.content, this.options, this.bottomBar, modifier, viewModel, composer, updatedChanged);

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
