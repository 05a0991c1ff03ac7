/*
 * Shows the app settings screen through a data-bound layout whose values come from
 * AppSettingsViewModel. onCreateView inflates the binding and stores it in a field. onViewCreated
 * then attaches the view model and starts observing settings for the view's lifetime, so it
 * depends on onCreateView having run first. Private helpers navigate to content or licence screens
 * through the navigation graph, and they copy the support ID to the clipboard with a confirming
 * snackbar.
 */
package de.dm.meindm.android.mydm.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import databinding.AppSettingsBinding
import de.dm.meindm.android.R
import de.dm.meindm.android.reactnative.content.ContentContainerType
import inject.Injected
import kotlinx.coroutines.launch
import logging.Logger
import settings.AppSettingsFragmentDirections
import settings.AppSettingsViewModel
import ui.MessageSnackbar
import usercentrics.UsercentricsAppService

class AppSettingsFragment : Fragment() {

    private lateinit var binding: AppSettingsBinding
    private val viewModel: AppSettingsViewModel by viewModels()
    private val usercentricsAppService: UsercentricsAppService by Injected(UsercentricsAppService::class)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The local val shadows the field, so the apply block writes it to the field for later
        // methods to use.
        val binding = AppSettingsBinding.inflate(inflater, container, false)
            .apply {
                // Tying the binding to the view's lifecycle owner means lifecycle-aware data
                // updates the layout only while the view exists, even if the fragment outlives it.
                setLifecycleOwner(viewLifecycleOwner)
                this@AppSettingsFragment.binding = this
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is assigned after inflation, so layout expressions start evaluating
        // against it from this point.
        binding.viewModel = viewModel

        // observeAppSettings suspends and is cancelled together with the view's
        // lifecycleScope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeAppSettings()
        }
    }

    /**
     * The content type supplies both the launch parameter and the string resource for the header
     * title.
     */
    private fun navigateToContent(type: ContentContainerType) {
        val parameters = AppSettingsFragmentDirections.actionToContent(
            parameters = type.launchParameter,
            headerTitle = resources.getString(type.titleRes)
        )
        findNavController().navigate(parameters)
    }

    private fun openLicences() {
        val headerTitle = getString(R.string.settings_app_button_licences)
        val url = getString(R.string.asset_location_licences)
        try {
            // navigate throws IllegalArgumentException when the action cannot be resolved from the
            // current destination; in that case it is only logged and the screen stays put.
            findNavController().navigate(AppSettingsFragmentDirections.actionToWebView(false, url, headerTitle, false))
        } catch (e : IllegalArgumentException) {
            Logger.d(TAG, "IllegalArgumentException while navigating from SettingsFragment to WebViewFragment", e)
        }

    }

    private fun copySupportId() {
        val supportId = viewModel.supportId

        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label "Support-ID" only describes the clip, and the copied text is the support ID
        // alone.
        val clipData = ClipData.newPlainText("Support-ID", supportId)
        clipboardManager.setPrimaryClip(clipData)

        // The snackbar is anchored on binding.root, so this needs onCreateView to have assigned
        // the binding.
        MessageSnackbar.show(
            binding.root,
            getString(R.string.settings_app_support_id_copy_temporary_message)
        )
    }

    companion object {
        const val TAG = "AppSettingsFragment"
    }
}
