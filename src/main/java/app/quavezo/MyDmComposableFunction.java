/*
 * Composable content for the fragment's debug settings screen. It collects the session view
 * model's UI state and remembers one SnackbarHostState across recompositions. It then renders
 * ComposableStateContent inside ThemedContent, using the app configuration's theme.
 */
package app.quavezo;

import de.dm.meindm.android.mydm.MyDmFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;


import app.debugsettings.DebugSettingsViewModel;

import theme.ThemeClockKt;

public final class MyDmComposableFunction implements Function2 {
    public final MyDmFragment fragment;

    public MyDmComposableFunction(MyDmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object objR1, Object objR2) {
        Composer composer = (Composer) objR1;
        // When the low two bits of the changed argument equal 2 and the composer is skipping, the
        // group is skipped and its previous output stays.
        if ((((Number) objR2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // collectAsState turns the UI state flow into Compose State, so each new value
            // recomposes whatever reads it.
            State stateOf = SnapshotStateKt.collectAsState(this.fragment.getSessionViewModel().getUiState(), null, composer, 0, 1);
            // The fixed-key replace group scopes the remembered value, so rememberedValue and
            // updateRememberedValue pair up on every recomposition.
            composer.startReplaceGroup(-962784753);
            // A new SnackbarHostState is built only when nothing is remembered yet; otherwise the
            // remembered one is reused as the snackbar host.
            Object objR1_1 = composer.rememberedValue();
            if (objR1_1 == Composer.Companion.getEmpty()) {
                objR1_1 = new SnackbarHostState();
                composer.updateRememberedValue(objR1_1);
            }
            SnackbarHostState snackbarHostState = (SnackbarHostState) objR1_1;
            composer.endReplaceGroup();
            // The inner lambda is remembered under its own key and gets the same snackbar host and
            // collected state each time; the theme is read again on every run of this body.
            ThemeClockKt.ThemedContent(this.fragment.getAppConfigurationRepository().getTheme(), (Function2) ComposableLambdaKt.rememberComposableLambda(-757046022, true, new ComposableStateContent(snackbarHostState, this.fragment, stateOf), composer, 54), composer, 48);
        }
        return Unit.INSTANCE;
    }
}
