/*
 * Returns the title passed in the navigation arguments, or the shopping-list string resource when
 * that title is null.
 */
package app.navargs

import de.dm.meindm.android.R
import de.dm.meindm.android.reactnative.fragments.PredictiveShoppingFragment

class PredictiveShoppingTitleSupplier(private val fragment: PredictiveShoppingFragment) : () -> String? {

    override fun invoke() = fragment.navArgs.value.title ?: fragment.resources.getString(R.string.title_shopping_list)
}
