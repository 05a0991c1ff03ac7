package de.dm.meindm.android.mydm.glueckskind

import app.account2.LoginState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The registration hint is for a logged-in customer: it leaves once the customer is no longer logged in
 * (the mirror of GlueckskindBenefitFragment, which leaves once a logged-out customer logs in). Written
 * from its caller.
 */
class CustomerAccountCollector(private val fragment: GlueckskindRegistrationHintScreenFragment) : FlowCollector<LoginState> {
    override suspend fun emit(value: LoginState) {
        if (value != LoginState.LOGGED_IN) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
