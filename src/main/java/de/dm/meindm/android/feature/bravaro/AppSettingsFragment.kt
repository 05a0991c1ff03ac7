/*
 * Shows the app's version and a support ID on a data-bound settings screen and provides the
 * actions behind it: copying the ID, opening content pages and opening the licenses web view.
 * onCreateView creates the binding, and onViewCreated then fills the view model, starts collecting
 * its flow into an ActionCollector built with this fragment, and in production attaches a
 * rate-limited click listener. The binding must exist before onViewCreated runs. All navigation
 * uses the BravaRoActions directions.
 */
package de.dm.meindm.android.feature.bravaro

import actions.DeferredActions
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ui.binding.DataBindingBase
import app.integration.AppIntegration
import consent4.ConsentManager
import identity.UuidStore
import de.dm.meindm.android.reactnative.content.ContentContainerType
import de.dm.meindm.android.webview.ui.WebViewContentType
import app.config.dm.DiProperty
import app.integration.EnvironmentKind
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.bravaro.ActionCollector
import app.bravaro.RateLimitClickListener
import app.bravaro.SupportInfoViewModel
import app.support.SnackbarHelper

class AppSettingsFragment : Fragment() {
    private val viewModel: SupportInfoViewModel by viewModels()

    private val appGlobalPreferenceUtils by DiProperty<UuidStore>()

    internal val consentAppService by DiProperty<ConsentManager>()

    private val showPrivacyLink = true

    private val appIntegration by DiProperty<AppIntegration>()

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DataBindingBase

    internal val deferredActions = DeferredActions()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingBase.inflate(inflater, container, false)
        // Ties binding observation to the view's lifecycle rather than the fragment's, so
        // observation ends when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    /**
     * Suspends while the flow emits, handing each value to an ActionCollector that holds this
     * fragment.
     */
    suspend fun observeViewModelState() {
        viewModel.configFlowHolder.flow
            .collect(ActionCollector(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        viewModel.appInfo = requireContext().getString(
            R.string.settings_app_info,
            appIntegration.versionName(),
            appIntegration.versionCode()
        )

        // The stored app UUID is formatted into the support_id string, and
        // copySupportIdToClipboard later copies that formatted text.
        viewModel.supportId = requireContext().getString(R.string.support_id, appGlobalPreferenceUtils.getAppUuid())

        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed
        // and a recreated view starts a new collector.
        viewLifecycleOwner.lifecycleScope.launch {
            observeViewModelState()
        }

        // showPrivacyLink is always true, so only the environment decides whether the listener is
        // attached.
        if (showPrivacyLink && appIntegration.environment() == EnvironmentKind.PROD) {
            binding.clickableView.setOnClickListener(RateLimitClickListener(this))
        }
    }

    internal fun copySupportIdToClipboard() {
        val appUuid = viewModel.supportId
        val clipBoard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipBoard.setPrimaryClip(ClipData.newPlainText("Support-ID", appUuid))

        // S_V2 is API 32. Android 13 and later show their own clipboard confirmation, so the
        // snackbar appears only on older versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            // Okay, then lets show a snackbar as feedback that the copying worked.
            SnackbarHelper.showInfoMessage(binding.root, getString(R.string.support_id_copied))
        }
    }

    internal fun showContent(type: ContentContainerType) {
        // Builds the content ID as JSON by string interpolation, so a type value of "faq" gives
        // {"contentID":"faq"}.
        val parameters = """{"contentID":"${type.type}"}"""
        val fragmentTitle = resources.getString(type.titleRes)

        findNavController().navigate(
            BravaRoActions.ContentContainerAction(
                parameters,
                fragmentTitle
            )
        )
    }

    internal fun navigateToLicenses() {
        val fragmentTitle = getString(R.string.settings_licenses)
        val licensesUrl = getString(R.string.open_source_licenses_url)
        // NavController throws IllegalArgumentException when the action is unknown from the
        // current destination. It is logged here instead of crashing the app.
        try {
            BravaRoActions.WebViewAction(
                uri = licensesUrl,
                title = fragmentTitle,
                webViewContentType = WebViewContentType.Licenses
            ).also {
                findNavController().navigate(it)
            }
        } catch (e: IllegalArgumentException) {
            AppLogger.logError(
                TAG,
                "IllegalArgumentException while navigating from SettingsFragment to WebViewFragment",
                e
            )
        }
    }

    companion object {
        internal const val TAG = "AppSettingsFragment"
    }
}
