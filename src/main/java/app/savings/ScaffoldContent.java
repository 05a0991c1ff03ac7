/*
 * Callback that redraws WifiConnectScreenKt.WifiConnectScreen with three captured actions, a
 * modifier and a snackbar host state. It passes along both the creator's changed bits and its
 * default mask.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import material.SnackbarHostState;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class ScaffoldContent implements Function2 {
    public final Function0 $onNext;

    public final Function0 $onBack;

    public final Function0 $onClose;

    public final Modifier $modifier;

    public final SnackbarHostState $snackbarHostState;

    /**
     * The default mask is handed through unchanged as the last argument, unlike $$changed, which
     * is OR-ed with 1.
     */
    public final int $$default;

    public final int $$changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The constructor's three actions map to back, next and close, and the call keeps that
        // order. The changed value becomes $$changed | 1, so 8 becomes 9, while $$default passes
        // as is.
        WifiConnectScreenKt.WifiConnectScreen($onBack, $onNext, $onClose, $modifier, $snackbarHostState,
                (Composer) composerActual, ComposerUtils.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    public ScaffoldContent(Function0 function0, Function0 function02, Function0 function03, Modifier modifier, SnackbarHostState snackbarHostState, int i, int i2) {
        $onBack = function0;
        $onNext = function02;
        $onClose = function03;
        $modifier = modifier;
        $snackbarHostState = snackbarHostState;
        $$changed = i;
        $$default = i2;
    }
}
