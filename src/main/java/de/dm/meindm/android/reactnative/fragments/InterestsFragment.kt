/*
 * Binds a ReactFragment to the InterestsScreen component name and the interests screen page
 * tracking event.
 */
package de.dm.meindm.android.reactnative.fragments

import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

class InterestsFragment : ReactFragment(BasicPageTrackingEvent.InterestsScreenPageEvent) {
    override val componentName get() = "InterestsScreen"

    companion object
}
