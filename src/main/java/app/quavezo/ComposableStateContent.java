package app.quavezo;

import de.dm.meindm.android.mydm.MyDmFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;


import app.debugsettings.DebugSettingsUiState;
import app.debugsettings.DebugSettingsViewModel;
import app.debugsettings.SnackbarScreenContentKt;

/**
 * Debug settings screen content; it gets the snackbar host state and the collected view state from
 * MyDmComposableFunction.
 */
public final class ComposableStateContent implements Function2 {
    public final SnackbarHostState $state;
    public final MyDmFragment $fragment;
    public final State $viewState;

    public ComposableStateContent(SnackbarHostState snackbarHostState, MyDmFragment fragment, State mutableState) {
        this.$state = snackbarHostState;
        this.$fragment = fragment;
        this.$viewState = mutableState;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // Same skip rule as the outer function: only skipToGroupEnd runs.
        if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            DebugSettingsUiState debugSettingsUiState = (DebugSettingsUiState) this.$viewState.getValue();
            DebugSettingsViewModel sessionViewModel = this.$fragment.getSessionViewModel();
            // The screen's own modifier: none.
            SnackbarScreenContentKt.ScreenContent(this.$state, debugSettingsUiState, sessionViewModel, Modifier.Companion, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
