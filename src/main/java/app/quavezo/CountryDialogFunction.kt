/*
 * Kind 0 opens a confirm dialog tagged DIALOG_TAG_COUNTRY on a MyDmFragment and returns Unit. Any
 * other kind returns target cast to String.
 */
package app.quavezo

import de.dm.meindm.android.mydm.MyDmFragment
import dialog.ConfirmDialogFragment

/**
 * Shared function object; [kind] selects the action performed on [target].
 */
class CountryDialogFunction(@JvmField val target: Any, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val fragment = target as MyDmFragment
            val title = fragment.getString(2132082717)
            val message = fragment.getString(2132082723)
            // The navigation button text comes from the same resource as the title.
            val navigationText = fragment.getString(2132082717)
            // The cancel text resource is the same one the logout dialog uses.
            val cancelText = fragment.getString(2132082953)
            ConfirmDialogFragment.showDialog(fragment, title, message, navigationText, cancelText, "DIALOG_TAG_COUNTRY")
            Unit
        }
        else -> target as String
    }
}
