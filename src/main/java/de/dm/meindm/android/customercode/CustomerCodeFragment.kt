/*
 * Shows the customer code screen, forcing full screen brightness while resumed and blocking
 * screenshots while started, then undoing both when the screen leaves. Inflation binds the view
 * model to the layout, refreshes it and loads the code. Start sends a page event naming the active
 * services, sets a pending flag and begins observing the code. View creation wires state messages
 * and binding refreshes, and delays the shared-element enter transition until the first draw.
 */
package de.dm.meindm.android.customercode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionInflater
import de.dm.meindm.android.diagnostics.logging.LifecycleLogger
import de.dm.meindm.android.tracking.events.PageMetaInfoTrackingEvent
import ap.CustomerCodeViewModel
import bp.FragmentCustomerCodeBinding
import dp.showMessage
import kotlinx.coroutines.launch
import androidx.core.view.doOnPreDraw
import android.R

class CustomerCodeFragment : Fragment() {

    private var extBarcode: Boolean? = null

    private val viewModel: CustomerCodeViewModel by viewModels()

    init {
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    /**
     * The window attributes are read, changed and assigned back, and only that assignment applies
     * the brightness; when no activity is attached this does nothing.
     */
    private fun setScreenBrightness(screenBrightness: Float) {
        activity?.window?.let { window ->
            val attributes = window.attributes
            attributes.screenBrightness = screenBrightness
            window.attributes = attributes
        }
    }

    private lateinit var fragmentBinding: FragmentCustomerCodeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentBinding = FragmentCustomerCodeBinding.inflate(inflater, container, false)
        fragmentBinding.viewModel = viewModel
        fragmentBinding.lifecycleOwner = viewLifecycleOwner

        // The load runs in the view model's scope, so it is not cancelled when this view is
        // destroyed.
        viewModel.refresh()
        viewModel.viewModelScope.launch {
            viewModel.loadCustomerCode()
        }

        return fragmentBinding.root
    }

    override fun onPause() {
        super.onPause()

        setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) // -1f
    }

    override fun onResume() {
        super.onResume()

        setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL) // 1f
    }

    override fun onStart() {
        super.onStart()

        // With both services active the label is "meindm,glueckskind,payback"; a null LiveData
        // value counts as inactive.
        run {
            val customerServices = viewModel.customerServices
            val services = StringBuilder("meindm")
            if (customerServices.glueckskindActive.value == true) {
                services.append(",glueckskind")
            }
            if (customerServices.paybackActive.value == true) {
                services.append(",payback")
            }
            viewModel.tracker.track(PageMetaInfoTrackingEvent.CustomerCodeBinding(
                services.toString()
            ))
        }

        viewModel.viewModelScope.launch {
            viewModel.setPendingFlag(true)
        }

        // Each start launches a new observation in the view model's scope, not in the view
        // lifecycle.
        viewModel.viewModelScope.launch {
            viewModel.observeCustomerCode()
        }

        // Prevent screenshots of the customer code
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onStop() {
        super.onStop()

        // Clears the flag set in onStart so other screens of the activity can be captured again.
        activity?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The transition waits until the view is about to draw, so the shared element has its
        // final layout when it starts.
        postponeEnterTransition()
        view.doOnPreDraw {
            startPostponedEnterTransition()
        }

        val context = requireContext()
        sharedElementEnterTransition = TransitionInflater.from(context).inflateTransition(R.transition.move)

        // Null states are skipped, and collection stops with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .collect { state ->
                    state?.let { requireActivity().showMessage(fragmentBinding.root, it) }
                }
        }

        viewModel.events.observe(viewLifecycleOwner) { s ->
            s?.let {
                // Applies pending binding changes at once rather than on the next frame.
                fragmentBinding.executePendingBindings()
            }
        }

        viewModel.customerServices.paybackActive.observe(viewLifecycleOwner, Observer {
            // Rebinds every expression, since Payback-dependent parts of the layout change when
            // the flag toggles.
            fragmentBinding.invalidateAll()
        })
    }

    companion object {
        private val TAG = CustomerCodeFragment::class.java.simpleName
    }
}
