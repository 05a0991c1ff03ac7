/*
 * Routes each non-null action from a flow to the matching fragment call. Most actions open a
 * content screen of the same-named container type, while licenses, consent management and
 * support-ID copying call their own fragment methods. An IllegalArgumentException from any branch
 * is logged under the fragment's tag rather than thrown into the collecting coroutine.
 */
package app.bravaro

import app.logging.AppLogger
import de.dm.meindm.android.feature.bravaro.AppSettingsFragment
import de.dm.meindm.android.reactnative.content.ContentContainerType
import kotlinx.coroutines.flow.FlowCollector

class ActionCollector(private val fragment: AppSettingsFragment) : FlowCollector<SupportInfoViewModel.Action?> {
    override suspend fun emit(value: SupportInfoViewModel.Action?) {
        // A null emission means there is no action to handle, so nothing is shown and nothing is
        // logged.
        value ?: return

        try {
            when (value) {
                SupportInfoViewModel.Action.LEGAL_NOTICE -> fragment.showContent(ContentContainerType.LEGAL_NOTICE)
                SupportInfoViewModel.Action.PRIVACY -> fragment.showContent(ContentContainerType.PRIVACY)
                SupportInfoViewModel.Action.DATA_USAGE -> fragment.showContent(ContentContainerType.DATA_USAGE)
                SupportInfoViewModel.Action.TERMS_OF_USE -> fragment.showContent(ContentContainerType.TERMS_OF_USE)
                SupportInfoViewModel.Action.TERMS_AND_CONDITIONS -> fragment.showContent(ContentContainerType.TERMS_AND_CONDITIONS)
                SupportInfoViewModel.Action.LICENSES -> fragment.navigateToLicenses()
                // The consent prompt needs a Context, and requireContext throws
                // IllegalStateException if the fragment is detached; only IllegalArgumentException
                // is caught below.
                SupportInfoViewModel.Action.MANAGE_CONSENT -> fragment.consentAppService
                    .customerConsentApi
                    .extendedPromptForConsent(fragment.requireContext())
                SupportInfoViewModel.Action.DISPOSAL_OF_OLD_EQUIPMENT -> fragment.showContent(ContentContainerType.DISPOSAL_OF_OLD_EQUIPMENT)
                SupportInfoViewModel.Action.ACCESSIBILITY_LINK -> fragment.showContent(ContentContainerType.ACCESSIBILITY_LINK)
                SupportInfoViewModel.Action.COPY_SUPPORT_ID -> fragment.copySupportIdToClipboard()
            }
        } catch (e: IllegalArgumentException) {
            // Logging instead of rethrowing keeps the collector alive, so later actions are still
            // handled.
            AppLogger.instance.logError(
                AppSettingsFragment.TAG,
                "IllegalArgumentException while executing AppSettingsViewModel actions",
                e
            )
        }
    }
}
