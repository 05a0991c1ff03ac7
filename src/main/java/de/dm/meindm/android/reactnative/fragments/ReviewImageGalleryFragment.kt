/*
 * Shows the "ReviewImageGallery" component in a ReactFragment and uses the `parameters` navigation
 * argument as its initial props. It declares no outgoing navigation of its own.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.fragment.navArgs
import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent
import app.navargs.ReviewImageGalleryFragmentArgs

class ReviewImageGalleryFragment : ReactFragment(ReactNativePageTrackingEvent.ReviewImageGalleryPageEvent) {

    private val screenName: String = "ReviewImageGallery"
    private val navArgs by navArgs<ReviewImageGalleryFragmentArgs>()

    override val initialProps: String
        get() = navArgs.parameters

    override val componentName: String
        get() = screenName

    companion object
}
