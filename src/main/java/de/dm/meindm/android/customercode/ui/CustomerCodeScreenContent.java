/*
 * Compose content lambda for the customer-code fragment that renders PaybackPayScreen with the
 * fragment's view model value unless recomposition can be skipped.
 */
package de.dm.meindm.android.customercode.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;

import app.consent.state.CustomerCardViewModel;
import app.consent.state.PaybackPayScreenKt;

public final class CustomerCodeScreenContent implements Function2 {

    public final CustomerCodeScreenFragment fragment;

    public CustomerCodeScreenContent(CustomerCodeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();

        // Example: changed = 2 has low bits 2, so a skipping composer jumps to the group end;
        // changed = 0 or 1 always renders.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            CustomerCodeScreenFragment.Companion companion = CustomerCodeScreenFragment.Companion;
            PaybackPayScreenKt.PaybackPayScreen((CustomerCardViewModel) this.fragment.viewModel.getValue(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
