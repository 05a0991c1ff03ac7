/*
 * Shows a React Native content screen whose props and title come from navigation arguments, and
 * routes other React Native component names to native destinations. The companion's navigateTo
 * maps a component name onto a ContentDestinations action and fails fast on unknown names. On each
 * start, the fragment decodes the content id from its props and sends one tracking event chosen by
 * content type.
 */
package de.dm.meindm.android.reactnative.content

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import de.dm.meindm.android.reactnative.fragments.ReactFragment
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import app.config.dm.DiContainer
import json.JsonProvider
import app.content.args.ContentContainerFragmentArgs

class ContentContainerFragment : ReactFragment() {
    private val screenName = "ContentContainer"
    private val appTracker: AppTracker by DiContainer.inject()

    private val args by navArgs<ContentContainerFragmentArgs>()
    /**
     * The parameters string is read once and handed over as initial props; it must be JSON that
     * decodes into ContentContainerContent, or onStart throws.
     */
    private val initialPropsLazy = lazy {
        args.parameters
    }
    private val titleLazy = lazy {
        args.title
    }

    companion object {
        @JvmStatic
        fun navigateTo(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            title: String?
        ) {
            // A null parameters string becomes "{}", which decodes to empty defaults;
            // PaybackScreen and Storefinder carry no arguments, and any other name throws
            // IllegalStateException.
            when (reactNativeComponentName) {
                "ContentContainer" -> navController.navigate(ContentDestinations.actionToContentContainerFragment(parameters ?: "{}", title))
                "PaybackScreen" -> navController.navigate(ContentDestinations.actionToPaybackFragment())
                "Storefinder" -> navController.navigate(ContentDestinations.actionToStorefinderFragment())
                "ProductDetailLauncher" -> navController.navigate(ContentDestinations.actionToProductDetailFragment(parameters ?: "{}"))
                "ProductSearchResultLauncher" -> navController.navigate(ContentDestinations.actionToProductSearchResultFragment(parameters ?: "{}", title))
                "ProductOverviewLauncher" -> navController.navigate(ContentDestinations.actionToProductOverviewFragment(parameters ?: "{}", title))
                else -> error("Unhandled navigation target $reactNativeComponentName for ContentContainer")
            }
        }

    }

    override val initialProps: String get() {
        return initialPropsLazy.value
    }

    override val componentName: String get() = screenName

    override val title: String? get() = titleLazy.value

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the screen tracks it again; with "{}" the id
        // is empty and goes to getTypeForId as is.
        val contentId = JsonProvider.json().decodeFromString<ContentContainerContent>(initialProps).contentID
        appTracker.track(
            event = when (ContentContainerType.Companion.getTypeForId(contentId)) {
                ContentContainerType.TERMS_AND_CONDITIONS -> BasicPageTrackingEvent.TermsAndConditionsPageEvent
                ContentContainerType.PRIVACY -> BasicPageTrackingEvent.PrivacyPageEvent
                ContentContainerType.TERMS_OF_USE -> BasicPageTrackingEvent.TermsOfUsePageEvent
                ContentContainerType.ACCESSIBILITY_LINK -> BasicPageTrackingEvent.AccessibilityLinkPageEvent
                ContentContainerType.LEGAL_NOTICE -> BasicPageTrackingEvent.LegalNoticePageEvent
                ContentContainerType.DISPOSAL_OF_OLD_EQUIPMENT -> BasicPageTrackingEvent.DisposalOfOldEquipmentPageEvent
                // Order cancellation is tracked as a user action rather than a page view.
                ContentContainerType.CANCEL_ORDER -> UserActionTrackingEvent.OrderCancellation
                // Unmapped types and unknown content ids are tracked as a plain page
                else -> BasicPageTrackingEvent(name = contentId)
            }
        )
    }

}
