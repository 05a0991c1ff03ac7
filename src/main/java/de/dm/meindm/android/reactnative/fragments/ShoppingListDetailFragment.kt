/*
 * Shows the "StoreModeCheckableListDetails" component in a ReactFragment and overrides only its
 * component name.
 */
package de.dm.meindm.android.reactnative.fragments

import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent

class ShoppingListDetailFragment : ReactFragment(ReactNativePageTrackingEvent.ShoppingListDetailPageEvent) {

    private val screenName: String = "StoreModeCheckableListDetails"

    override val componentName: String
        get() = screenName

    companion object
}
