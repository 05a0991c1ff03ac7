/*
 * Captures a CustomerCardViewModel and, when invoked with a ComposeContext, draws
 * CustomerCardScreen for it and returns Unit.
 */
package app.consent.state;

import app.ui.runtime.ComposerUtils;
import app.ui.runtime.ComposeContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewModelRecomposeBlock implements Function2 {
    public final CustomerCardViewModel viewModel;

    public ViewModelRecomposeBlock(CustomerCardViewModel viewModel, int i) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContext composer = (ComposeContext) composerArg;
        ((Number) changedArg).intValue();
        // The flags come from changedFlags(1) whatever changedArg holds; changedArg only needs to
        // be a Number.
        int changed = ComposerUtils.changedFlags(1);
        CustomerCardScreenKt.CustomerCardScreen(this.viewModel, composer, changed);
        return Unit.INSTANCE;
    }
}
