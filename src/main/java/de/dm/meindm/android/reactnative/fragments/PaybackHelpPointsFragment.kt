/*
 * Shows the "PaybackPointsHelpView" component, tracked as a Payback page, overriding nothing else
 * from ReactFragment.
 */
package de.dm.meindm.android.reactnative.fragments

import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

class PaybackHelpPointsFragment : ReactFragment(BasicPageTrackingEvent.PaybackPageEvent) {

    val screenName: String = "PaybackPointsHelpView"

    override val componentName: String
        get() = screenName

    companion object
}
