package welmeto

import app.accountregistration.AccountRegistrationStatus
import app.logging.AppLogger
import de.dm.meindm.android.mydm.welmeto.WelmeToFragment
import kotlinx.coroutines.flow.FlowCollector
import welmeto.ui.LogoutDialogAction

/**
 * The registration status on the accounts page: a registration that finished for another customer
 * than the signed-in one asks to log out (as the My dm screen's ActivationStateCollector does); the
 * other statuses are logged.
 */
class AccountStateCollector(private val fragment: WelmeToFragment) : FlowCollector<AccountRegistrationStatus> {
    override suspend fun emit(value: AccountRegistrationStatus) {
        AppLogger.i(WelmeToFragment.TAG, "registration status: ${value.name}")
        if (value == AccountRegistrationStatus.SUCCESS_LOGGED_IN) LogoutDialogAction(fragment)()
    }
}
