/*
 * Wraps the kill-switch screen as a two-argument composable lambda. invoke casts its first
 * argument to the composer, ignores the second, and passes the stored modifier and view model to
 * KillSwitchScreen.render.
 */
package app.killswitch3;

import K0.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class KillSwitchComposable implements Function2 {
    public final k modifier;
    public final KillSwitchViewModel viewModel;

    public KillSwitchComposable(k modifier, KillSwitchViewModel viewModel, int i) {
        this.modifier = modifier;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        int changed = K0_2.a(1);
        KillSwitchScreen.render(this.modifier, viewModel, composer, changed);
        return Unit.INSTANCE;
    }

}
