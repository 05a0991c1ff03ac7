package app.quavezo;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.i0_2;

import de.dm.meindm.android.mydm.MyDmFragment;

import app.state3.CustomerCardPreferenceObserver;
import app.state3.CustomerCardSettingsObserver;
import app.state3.CustomerCardViewModel;
import app.state3.CustomerNameCollector;
import app.state3.FilterStateCollector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import auth.AuthComposeKt;
import theme.ThemeClock;

import y0.p0_2;

public final class MyDmContentFunction implements Function2 {
    public final MyDmFragment fragment;

    public MyDmContentFunction(MyDmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object objR1, Object objR2) {
        y0.k composer = (y0.k) objR1;
        // When the low two flag bits are 2 and composer.t() is true, only composer.x() runs and
        // nothing below is rebuilt.
        if ((((Number) objR2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            MyDmFragment fragment = this.fragment;
            i0_2 profileViewModel = fragment.profileViewModel;
            p0_2 uiState = AuthComposeKt.collectStateOf(((CustomerCardViewModel) profileViewModel.getValue()).uiState, composer);
            CustomerCardViewModel viewModel = (CustomerCardViewModel) profileViewModel.getValue();
            // getClass() throws on a null view model before any observer is launched.
            viewModel.getClass();
            // Each non-skipped pass launches these four observers again, each with
            // h0_2.a(viewModel).
            fi.e_2.c(h0_2.a(viewModel), null, null, new CustomerCardPreferenceObserver(viewModel, null), 3);
            fi.e_2.c(h0_2.a(viewModel), null, null, new CustomerCardSettingsObserver(viewModel, null), 3);
            fi.e_2.c(h0_2.a(viewModel), null, null, new FilterStateCollector(viewModel, null), 3);
            fi.e_2.c(h0_2.a(viewModel), null, null, new CustomerNameCollector(viewModel, null), 3);
            // uiState goes into MyDmSectionContent, so its value is read inside the themed
            // content.
            ThemeClock.ThemedContent(fragment.getAppConfigurationRepository().getTheme(), G0.b_2.c(-335857252, new MyDmSectionContent(this.fragment, uiState), composer), composer, 48);
        }
        return Unit.INSTANCE;
    }
}
