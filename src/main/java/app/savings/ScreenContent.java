/*
 * Callback that redraws SummarySheetScreen.summarySheet from eleven values captured at
 * construction, including navigation actions, a selection handler, header and footer slots and a
 * CheckoutViewModel. Each invocation supplies only the Composer, and the flags always come from
 * updateChangedFlags(1), so all other inputs stay fixed for the life of the object.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import material.BottomSheetState;
import material.SnackbarHostState;

import runtime.Composer;
import runtime.ComposerUtils;

import app.summary.CheckoutViewModel;

import ui.Modifier;

public final class ScreenContent implements Function2 {

    public final BottomSheetState $layout;

    public final Function0 $onBack;

    public final Function0 $onForward;

    public final Function0 $onRefresh;

    public final Function1 $onSelect;

    public final SnackbarHostState $snackbarHostState;

    /**
     * Two-argument slot passed to summarySheet in the header position; it is not invoked here.
     */
    public final Function2 $header;

    /**
     * Two-argument slot passed to summarySheet right after the header; like the header, it is only
     * forwarded.
     */
    public final Function2 $footer;

    public final String $title;

    public final Modifier $modifier;

    public final CheckoutViewModel $toolbar;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The order matters: the three Function0 values go back, forward, refresh, as the
        // constructor takes them. Swapping any two would still compile because they share a type,
        // and the two Function2 slots have the same risk.
        SummarySheetScreen.summarySheet($layout, $onBack, $onForward, $onRefresh, $onSelect, $snackbarHostState, $header,
                $footer, $title, $modifier, $toolbar, composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    /**
     * Each parameter is stored in the field of the same position, so the constructor order is the
     * order the screen receives.
     */
    public ScreenContent(
            BottomSheetState bottomSheetState,
            Function0 function0,
            Function0 function02,
            Function0 function03,
            Function1 function1,
            SnackbarHostState snackbarHostState,
            Function2 function2,
            Function2 function22,
            String str,
            Modifier modifier,
            CheckoutViewModel checkoutViewModel,
            int i
    ) {
        $layout = bottomSheetState;
        $onBack = function0;
        $onForward = function02;
        $onRefresh = function03;
        $onSelect = function1;
        $snackbarHostState = snackbarHostState;
        $header = function2;
        $footer = function22;
        $title = str;
        $modifier = modifier;
        $toolbar = checkoutViewModel;
    }
}
