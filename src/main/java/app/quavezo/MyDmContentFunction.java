/*
 * Composable content for the profile card screen. It collects the profile view model's UI state
 * and starts four background observers on that view model. It then renders MyDmSectionContent
 * inside ThemedContent. A static weakly held set records which view models already have observers,
 * so recompositions do not launch them again. A view model that is otherwise unreachable can drop
 * out of the set.
 */
package app.quavezo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import de.dm.meindm.android.mydm.MyDmFragment;

import app.state3.CustomerCardPreferenceObserver;
import app.state3.CustomerCardSettingsObserver;
import app.state3.CustomerCardViewModel;
import app.state3.CustomerNameCollector;
import app.state3.FilterStateCollector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import androidx.compose.runtime.SnapshotStateKt;
import theme.ThemeClockKt;


public final class MyDmContentFunction implements Function2 {
    /**
     * Shared by all instances of this class. Membership uses the view model's equals and hashCode,
     * and entries vanish once a view model is garbage collected.
     */
    private static final Set<CustomerCardViewModel> OBSERVED_VIEW_MODELS = Collections.newSetFromMap(new WeakHashMap<>());

    public final MyDmFragment fragment;

    public MyDmContentFunction(MyDmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object objR1, Object objR2) {
        Composer composer = (Composer) objR1;
        if ((((Number) objR2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MyDmFragment fragment = this.fragment;
            // Collecting here means each new UI state value recomposes this scope and the child
            // that reads it.
            State uiState = SnapshotStateKt.collectAsState(fragment.getProfileViewModel().getUiState(), null, composer, 0, 1);
            CustomerCardViewModel viewModel = fragment.getProfileViewModel();
            // getClass() forces a NullPointerException right here if the view model is null,
            // before any launch uses it.
            viewModel.getClass();
            // These four observers are launched once per view model, each with
            // the view model's scope.
            if (OBSERVED_VIEW_MODELS.add(viewModel)) {
            // add returns false for a view model already present, so later compositions with the
            // same view model skip all four launches. Each job runs in the view model's scope and
            // is cancelled when that scope ends.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CustomerCardPreferenceObserver(viewModel).observe(continuation));
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CustomerCardSettingsObserver(viewModel).observe(continuation));
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FilterStateCollector(viewModel).collect(continuation));
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CustomerNameCollector(viewModel).collect(continuation));
            }
            // The section lambda is remembered under a fixed key and receives the fragment plus
            // the collected state.
            ThemeClockKt.ThemedContent(fragment.getAppConfigurationRepository().getTheme(), (Function2) ComposableLambdaKt.rememberComposableLambda(-335857252, true, new MyDmSectionContent(this.fragment, uiState), composer, 54), composer, 48);
        }
        return Unit.INSTANCE;
    }
}
