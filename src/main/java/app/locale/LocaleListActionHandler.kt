/*
 * Function object that, on each call, navigates up one level with the NavController found for the
 * given LocaleListFragment.
 */
package app.locale

import androidx.navigation.fragment.findNavController
import de.dm.meindm.android.countryselection.ui.countrylist.LocaleListFragment

public final class LocaleListActionHandler(private val receiver: LocaleListFragment) : () -> Unit {
    public override fun invoke() {
        receiver.findNavController().navigateUp()
    }
}
