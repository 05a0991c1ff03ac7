/*
 * Navigates the held NavController to the store finder, passing null for both arguments of the
 * generated direction.
 */
package app.quavezo;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import de.dm.meindm.android.mydm.MyDmFragmentDirections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFunction implements Function0<Unit> {
    public final NavController $this_reset;

    public ResetFunction(NavController navController) {
        this.$this_reset = navController;
    }

    @Override
    public final Unit invoke() {
        // Each call builds new store finder directions and hands them to the held $this_reset.
        NavDirections directions = MyDmFragmentDirections.Companion.actionMyDmFragmentToStorefinder(null, null);
        // NavController.navigate throws IllegalArgumentException when the current destination has
        // no matching action, so this must run while the MyDm destination is current.
        this.$this_reset.navigate(directions);
        return Unit.INSTANCE;
    }
}
