/*
 * Binds a ReactFragment to the GlueckskindScreen component name and the Glueckskind page tracking
 * event.
 */
package de.dm.meindm.android.reactnative.fragments

import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

class GlueckskindFragment : ReactFragment(BasicPageTrackingEvent.GlueckskindPageEvent) {
    override val componentName get() = "GlueckskindScreen"

    companion object
}
