/*
 * Shows the Payback benefits hint by passing a headline, an image and a benefit-list array to
 * HintFragment. At construction it registers page tracking and lifecycle logging.
 */
package de.dm.meindm.android.payback.ui

import de.dm.meindm.android.R
import app.lifecycle.LifecycleLogger
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

import hint.HintFragment

class PaybackBenefitFragment : HintFragment(
    R.string.payback_benefits_headline,
    R.drawable.hint_view_payback_pointee,
    benefitlistRes = R.array.payback_benefits
) {
    /**
     * Registered at construction so tracking and logging see every lifecycle event from creation
     * onward.
     */
    init {
        lifecycle.addObserver(FragmentLifecycleTracker(BasicPageTrackingEvent.PaybackPageEvent))
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    companion object {
        const val TAG = "PaybackBenefitFragment"
    }
}
