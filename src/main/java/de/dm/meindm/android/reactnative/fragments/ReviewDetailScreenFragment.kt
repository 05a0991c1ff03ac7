/*
 * Shows the "ReviewDetailScreen" component inside a ReactFragment and passes the `parameters`
 * navigation argument in as its initial props. The static navigate function routes outgoing
 * requests from this screen. Only "ReviewImageGallery" is handled; any other target, including
 * null, throws.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent
import app.navargs.ReviewDetailScreenFragmentArgs

class ReviewDetailScreenFragment : ReactFragment(ReactNativePageTrackingEvent.ReviewDetailScreenPageEvent) {

    private val screenName: String = "ReviewDetailScreen"
    /**
     * The arguments are read from the fragment on first access, so initialProps must not be read
     * before the fragment's arguments are set.
     */
    private val navArgs by navArgs<ReviewDetailScreenFragmentArgs>()

    override val initialProps: String
        get() = navArgs.parameters

    override val componentName: String
        get() = screenName

    companion object {

        @JvmStatic
        fun navigate(
            navController: NavController,
            target: String?,
            parameters: String?,
            returnTarget: String?
        ) {
            when (target) {
                "ReviewImageGallery" -> {
                    val params = parameters ?: "{}"
                    // An absent return target is passed on as an empty string rather than null,
                    // for example null becomes "".
                    val returnTargetString = returnTarget ?: ""

                    navController.navigate(
                        ReviewDetailScreenFragmentDirections.toReviewImageGalleryAction(
                            parameters = params,
                            returnTarget = returnTargetString
                        )
                    )
                }

                else -> {
                    // A null target also ends up here, because a null subject matches none of the
                    // string branches.
                    throw IllegalStateException("Unhandled navigation target $target for ReviewDetailScreen")
                }
            }
        }
    }
}
