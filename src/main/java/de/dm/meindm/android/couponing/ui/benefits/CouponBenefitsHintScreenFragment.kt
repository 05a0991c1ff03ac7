/*
 * Shows a static hint screen whose headline, illustration, text and button label come from
 * resource IDs given to BaseScreenFragment, and turns the button press into a tracked login start.
 */
package de.dm.meindm.android.couponing.ui.benefits

import de.dm.meindm.android.couponing.R
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import app.config.dm.DiContainer as InjectionHolder
import app.lifecycle.LifecycleLogger
import screen.BaseScreenFragment

/**
 * Hint screen about coupon benefits; its button starts the login.
 */
internal class CouponBenefitsHintScreenFragment : BaseScreenFragment(
    headlineRes = R.string.fe_couponing_and_payback_headline,
    iconRes = R.drawable.fe_couponing_illustration,
    textRes = R.string.fe_couponing_and_payback_text,
    buttonTextRes = R.string.fe_couponing_and_benefits_button,
) {

    private val appTracker: AppTracker by InjectionHolder.inject()

    init {
        // The logger is added in init, before the fragment reaches any lifecycle state, so it sees
        // every transition.
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onButtonClick() {
        // The tracking event is sent first, before LoginActivity opens.
        appTracker.track(UserActionTrackingEvent.Login)
        // requireContext throws if the fragment is not attached.
        LoginActivity.start(requireContext())
    }

    private companion object {
        private const val TAG = "CouponBenefitsHintScreenFragment"
    }
}
