/*
 * Builds the country and language list screen. onCreateView inflates a data-binding layout that
 * hosts a ComposeView and binds the view model to it. It then copies the navigation argument into
 * the view model and renders LocaleListScreen inside that ComposeView.
 */
package de.dm.meindm.android.countryselection.ui.countrylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.configuration.AppConfigurationRepository
import app.config.dm.DiProperty
import app.locale.LocaleListFragmentArgs
import app.locale.LocaleListScreen
import app.locale.LocaleListViewModel
import app.ui.binding.ComposeBindingBase

class LocaleListFragment : Fragment() {
    val viewModel by viewModels<LocaleListViewModel>()
    private val navArgs by navArgs<LocaleListFragmentArgs>()
    @get:JvmName("getAppConfigurationRepository")
    internal val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)

    /**
     * This is set only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ComposeBindingBase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ComposeBindingBase.inflate(inflater, container, false).apply {
            viewModel = this@LocaleListFragment.viewModel
            // The view's lifecycle is used rather than the fragment's, so bound observers stop
            // when the view is destroyed even while the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
        }

        // This is copied again on every view creation, so a recreated view keeps the flag from the
        // navigation arguments.
        viewModel.directTenantSwitch = navArgs.runFromCountrySelection
        // The composition is disposed together with the fragment view, not when the window
        // detaches.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            LocaleListScreen(this@LocaleListFragment).invoke(currentComposer, 0)
        }

        return binding.root
    }
}
