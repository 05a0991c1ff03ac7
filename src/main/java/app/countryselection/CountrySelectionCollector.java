/*
 * Handles each CountrySelectionEvent from a flow on behalf of one CountrySelectionActivity.
 * WhenMappings turns the event into a branch number: branch 1 runs navigation action 2131427423 on
 * the activity's NavController, and branch 2 sets result -1 and finishes the activity. emit
 * returns Unit.INSTANCE directly, so it never suspends.
 */
package app.countryselection;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import android.app.Activity;

import de.dm.meindm.android.countryselection.ui.CountrySelectionActivity;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CountrySelectionCollector implements FlowCollector {

    public final CountrySelectionActivity activity;

    public CountrySelectionCollector(CountrySelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CountrySelectionViewModel.CountrySelectionEvent event = (CountrySelectionViewModel.CountrySelectionEvent) obj;
        int mapped;
        // A null event maps to -1 and, like any ordinal left at 0 in the table, falls through both
        // branches with no effect.
        if (event == null) {
            mapped = -1;
        } else {
            mapped = WhenMappings.$EnumSwitchMapping$0[event.ordinal()];
        }
        Activity activity = this.activity;
        if (mapped != 1) {
            if (mapped == 2) {
                // -1 is Activity.RESULT_OK, so the caller receives a successful result before the
                // activity closes.
                activity.setResult(-1);
                activity.finish();
            }
        } else {
            CountrySelectionActivity.Companion companion = CountrySelectionActivity.Companion;
            NavController navController = Navigation.findNavController(activity, 2131428150);
            navController.navigate(new ActionOnlyNavDirections(2131427423));
        }
        return Unit.INSTANCE;
    }

    /** Maps event ordinals to the branches of {@link #emit}. */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // The table is sized to every constant, so ordinals without an entry keep 0 and emit
            // ignores them. Each store is wrapped so that a constant missing at runtime
            // (NoSuchFieldError) leaves its slot at 0.
            int[] mapping = new int[CountrySelectionViewModel.CountrySelectionEvent.values().length];
            try {
                CountrySelectionViewModel.CountrySelectionEvent event = CountrySelectionViewModel.CountrySelectionEvent.SHOW_COUNTRY_LIST;
                mapping[0] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                CountrySelectionViewModel.CountrySelectionEvent event = CountrySelectionViewModel.CountrySelectionEvent.COUNTRY_CONFIRMED;
                mapping[1] = 2;
            } catch (NoSuchFieldError e) {}
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
