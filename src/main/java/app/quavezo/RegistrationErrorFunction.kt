package app.quavezo

import app.support.SnackbarHelper
import de.dm.meindm.android.R
import de.dm.meindm.android.mydm.MyDmFragment

/**
 * Shared function object like the others of ActivationStateCollector; kind 0 tells the user on the
 * My dm screen that the account activation failed.
 */
class RegistrationErrorFunction(@JvmField val target: Any, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        val fragment = target as MyDmFragment
        SnackbarHelper.showWarningMessage(fragment.fragmentBinding.root, fragment.getString(R.string.account_registration_failed))
    }
}
