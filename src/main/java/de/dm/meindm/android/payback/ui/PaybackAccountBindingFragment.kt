/*
 * Runs the Payback account binding screen: it inflates a data-bound layout backed by
 * PaybackAccountBindingViewModel, adds an info menu item and connects view-model events and button
 * listeners to this fragment. Network state decides the flow. In onStart, the binding is started
 * when online, and the screen navigates up when offline. In onViewCreated, binding events are
 * collected only when online. The menu observer, navigation-event observer and data binding all
 * use the view lifecycle owner, so they stop when the view is destroyed.
 */
package de.dm.meindm.android.payback.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import databinding.FragmentPaybackAccountBindingBinding

import de.dm.meindm.android.R
import app.lifecycle.LifecycleLogger
import app.configuration.AppConfigurationRepository as EndpointProvider
import de.dm.meindm.android.reactnative.content.ContentContainerType
import app.obvotro.ObvoTroPageLoader as ObvoTroService
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

import events.FragmentEventObserver

import app.config.dm.DiProperty as Injected

import kotlinx.coroutines.launch

import listeners.FragmentActionListener
import listeners.FragmentClickListener

import mapping.PaybackInfoMapper

import menu.MenuItemObserver

import payback.BindingEventCollector
import payback.PaybackAccountBindingFragmentDirections
import payback.PaybackAccountBindingViewModel

class PaybackAccountBindingFragment : Fragment() {

    private val appTracker: AppTracker by Injected(AppTracker::class)
    private val obvoTroService: ObvoTroService by Injected(ObvoTroService::class)
    private val endpointProvider: EndpointProvider by Injected(EndpointProvider::class)

    companion object {
        const val TAG = "PaybackAccountBindingFragment"
    }

    private val viewModel: PaybackAccountBindingViewModel by viewModels()

    private lateinit var binding: FragmentPaybackAccountBindingBinding

    /**
     * Observers added at construction receive every lifecycle event from creation on, so page
     * tracking and logging miss no state.
     */
    init {
        lifecycle.addObserver(FragmentLifecycleTracker(BasicPageTrackingEvent.PaybackPageEvent))
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_payback, menu)

        val paybackInfoMenuItem = menu.findItem(R.id.payback_info)

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. Each
        // time the menu is created, a new observer is attached to the freshly found item.
        viewModel.paybackBindingInformation.map(PaybackInfoMapper.INSTANCE)
            .observe(viewLifecycleOwner, MenuItemObserver(paybackInfoMenuItem, 1))

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this call onCreateOptionsMenu is never invoked, so neither the menu nor its
        // info-item observer would exist.
        setHasOptionsMenu(true)
        binding = FragmentPaybackAccountBindingBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not update.
        binding.lifecycleOwner = viewLifecycleOwner

        // bind events
        viewModel.navigationEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 1))
        binding.bindingView.setPrimaryButtonListener(FragmentClickListener(this, 1))
        binding.bindingView.setSecondaryButtonListener(FragmentActionListener(this, 1))
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the info item is handled here, and it returns true to consume the click. Any other
        // item falls through to the superclass.
        return if (item.itemId == R.id.payback_info) {
            val type = ContentContainerType.PAYBACK
            // The destination gets the PAYBACK content type's launch parameter and its localized
            // title. The tap is tracked only after navigate returns, so a throwing navigate skips
            // tracking.
            PaybackAccountBindingFragmentDirections.actionToContentContainer(
                type.getLaunchParameter(),
                resources.getString(type.titleRes)
            )
                .let { action -> findNavController().navigate(action) }
                .also { appTracker.track(UserActionTrackingEvent.PaybackPointsInfo) }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        with(viewModel.networkState()) {
            // startBinding runs in the view model's scope, so it outlives the view and ends only
            // when the view model is cleared. It runs again on every onStart while online.
            if (isConnected()) viewModel.viewModelScope.launch { viewModel.startBinding() }
            else findNavController().navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Network state is queried again here rather than reused from onStart, so the two checks
        // can disagree.
        with(viewModel.networkState()) {
            // Collection starts only if online when the view is created, and runs in the
            // view's scope until the view is destroyed.
            if (isConnected()) viewLifecycleOwner.lifecycleScope.launch {
                collectBindingEvents()
            }
        }
    }

    // Collects until the scope is cancelled; the shared flow never completes.
    private suspend fun collectBindingEvents(): Nothing =
        viewModel.bindingEvents.collect(BindingEventCollector(this))
}
