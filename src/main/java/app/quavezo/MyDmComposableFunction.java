package app.quavezo;

import de.dm.meindm.android.mydm.MyDmFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.f3_2;

import y0.p0_2;

import app.debugsettings.DebugSettingsViewModel;

import auth.AuthComposeKt;
import theme.ThemeClock;

public final class MyDmComposableFunction implements Function2 {
    public final MyDmFragment fragment;

    public MyDmComposableFunction(MyDmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object objR1, Object objR2) {
        y0.k composer = (y0.k) objR1;
        if ((((Number) objR2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            // stateOf is handed to ComposableStateContent, which reads its value inside the themed
            // content.
            p0_2 stateOf = AuthComposeKt.collectStateOf(((DebugSettingsViewModel) this.fragment.sessionViewModel.getValue()).uiState, composer);
            composer.J(-962784753);
            // A new f3_2 is built only when composer.f() returns y0.k.a_2.a; otherwise the
            // returned object is reused as the snackbar host.
            Object objR1_1 = composer.f();
            if (objR1_1 == y0.k.a_2.a) {
                objR1_1 = new f3_2();
                composer.C(objR1_1);
            }
            f3_2 snackbarHostState = (f3_2) objR1_1;
            composer.B();
            ThemeClock.ThemedContent(this.fragment.getAppConfigurationRepository().getTheme(), G0.b_2.c(-757046022, new ComposableStateContent(snackbarHostState, this.fragment, stateOf), composer), composer, 48);
        }
        return Unit.INSTANCE;
    }
}
