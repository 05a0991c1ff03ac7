package app.quavezo;

import de.dm.meindm.android.mydm.MyDmFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.f3_2;

import y0.p0_2;

import app.debugsettings.DebugSettingsUiState;
import app.debugsettings.DebugSettingsViewModel;
import app.debugsettings.SnackbarScreenContentKt;

/**
 * Debug settings screen content; it gets the f3_2 and the collected view state from
 * MyDmComposableFunction.
 */
public final class ComposableStateContent implements Function2 {
    public final f3_2 $state;
    public final MyDmFragment $fragment;
    public final p0_2 $viewState;

    public ComposableStateContent(f3_2 snackbarHostState, MyDmFragment fragment, p0_2 mutableState) {
        this.$state = snackbarHostState;
        this.$fragment = fragment;
        this.$viewState = mutableState;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        y0.k composer = (y0.k) o1;
        // Same skip rule as the outer function: only composer.x() runs.
        if ((((Number) o2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            DebugSettingsUiState debugSettingsUiState = (DebugSettingsUiState) this.$viewState.getValue();
            DebugSettingsViewModel sessionViewModel = (DebugSettingsViewModel) this.$fragment.sessionViewModel.getValue();
            // The last argument is maxItems << 6 OR 70, with the shift done first; maxItems 2
            // gives 128 | 70 = 198.
            SnackbarScreenContentKt.ScreenContent(this.$state, debugSettingsUiState, sessionViewModel, null, composer, DebugSettingsViewModel.maxItems << 6 | 70);
        }
        return Unit.INSTANCE;
    }
}
