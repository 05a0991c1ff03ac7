/*
 * Shows the customer code screen, drawn in Compose inside a data-binding layout. onCreateView
 * wires the view model, then starts coroutines in the view's lifecycle scope that collect dismiss
 * events, login, consent and customer-code flows. Between these it writes the Payback feature flag
 * and the app-install check into the view model's state. onStart tells the view model the fragment
 * has started and hands it refresh to run if its data has expired.
 */
package de.dm.meindm.android.customercode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.configuration.AppConfigurationRepository
import app.consent.state.CustomerCardViewModel
import app.consent.state.NoNetworkCollector as CustomerCodeEventCollector
import app.consent.state.PaybackPayScreen
import customercodebinding.CustomerCodeScreenBinding
import app.config.dm.DiProperty
import app.integration.EnvironmentKind as Environment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.lifecycle.LifecycleLogger
import theme.ThemedContent as AppTheme

class CustomerCodeScreenFragment : Fragment() {
    internal val viewModel by viewModels<CustomerCardViewModel>()
    private val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    internal lateinit var binding: CustomerCodeScreenBinding

    /**
     * The observer is registered in init so it sees every lifecycle event from creation onward.
     */
    init {
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CustomerCodeScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            AppTheme(appConfigurationRepository.getTheme()) {
                PaybackPayScreen(viewModel)
            }
        }
        // Each collector gets its own launch, because a collect suspends until its flow ends and
        // would hold back any code after it in the same coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            observeState()
        }

        val viewModel = viewModel
        // This runs in the view's lifecycle scope, so collection lasts while this view exists and
        // starts again with a recreated view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeLogin() }
        // The view model receives the view's scope, so any work it starts there is cancelled along
        // with the view.
        viewModel.initialize(viewLifecycleOwner.lifecycleScope)
        val isPaybackEnabled = viewModel.appConfigurationRepository.currentConfiguration.features.paybackPay
        // The required minimum version of the Payback app depends on the build environment.
        val isPaybackAppInstalled = viewModel.associatedAppsService.isInstalledAtLeastVersion(
            "de.payback.client.android",
            if (viewModel.associatedAppsService.buildInfo.environment() == Environment.PROD) "23.10.03" else "21.07.1100",
        )
        // update applies the copy atomically to the current state, so other fields set in the
        // meantime are kept.
        viewModel.stateFlow.update {
            it.copy(
                tenantHasPaybackPayFeature = isPaybackEnabled,
                isPaybackPayAppInstalled = isPaybackAppInstalled,
            )
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeConsent() }
        // The load is requested before observeCustomerCode is launched.
        viewModel.loadCustomerCode()
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeCustomerCode() }

        return binding.root
    }

    /**
     * This suspends for as long as dismissEvents keeps emitting, and the collector receives this
     * fragment.
     */
    internal suspend fun observeState() {
        viewModel.dismissEvents.collect(CustomerCodeEventCollector(this))
    }

    /**
     * This runs on every start, including a return from the background, not just the first one.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onFragmentStart()
        // refresh is passed as a function reference, and runIfExpired decides whether it runs.
        viewModel.runIfExpired(viewModel::refresh)
    }

    companion object {
        /**
         * This is the tag given to the LifecycleLogger in init.
         */
        const val TAG = "CustomerCodeScreenFragment"
    }
}
