/*
 * Shows the customer card and ties it to one of two view models, picked by a flag in the current
 * endpoint configuration. onCreateView inflates the binding, wires LiveData observers for the
 * services group, the customer name and one-off view events, and keeps the binding in a
 * LifecycleReference. onViewCreated registers that reference with the view lifecycle, holds the
 * parent's enter transition until the first draw, and starts collecting login and account flows
 * that refresh the view model. A SHOW_CUSTOMER_CODE event navigates to the customer code screen,
 * passing only visible views as shared elements.
 */
package de.dm.meindm.android.mydm.customercard

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import animation.repeatTimes
import databinding.FragmentCustomerCardBinding
import de.dm.meindm.android.R
import de.dm.meindm.android.androidutils.LifecycleReference
import de.dm.meindm.android.diagnostics.logging.LifecycleLogger
import app.account2.AccountRepository
import de.dm.meindm.android.i18n.EndpointProvider
import directions.MyDmFragmentDirections
import app.config.dm.DiProperty as Injected
import kotlinx.coroutines.launch
import logging.Logger
import login.LoginStatus
import services.ServiceType
import viewmodel.AlternativeCustomerCardViewModel
import viewmodel.AlternativeCustomerCardViewModelFactory
import viewmodel.CustomerCardViewModel
import viewmodel.DefaultCustomerCardViewModel
import viewmodel.DefaultCustomerCardViewModelFactory

@Keep
class CustomerCardFragment : Fragment() {

    private val customerAccountService by Injected(AccountRepository::class)

    private val endpointProvider by Injected(EndpointProvider::class)

    /**
     * Set in onCreateView, so any read before then throws; the nullable value is read wherever the
     * binding may outlive the view.
     */
    private lateinit var binding: LifecycleReference<FragmentCustomerCardBinding>

    /**
     * Non-null from when the wiggle is built until its onAnimationEnd runs, which stops a second
     * wiggle from overlapping a pending or running one.
     */
    private var cardAnimator: Animator? = null

    init {
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    /**
     * Returns the view model for this view; which implementation is used depends on the
     * current endpoint configuration.
     */
    private fun getViewModel(): CustomerCardViewModel {
        // The flag is read on every call, but ViewModelProvider keyed to this fragment returns the
        // same instance per class, so repeated calls share one view model while the flag is
        // unchanged.
        return if (endpointProvider.getEndpoint().useAlternativeCustomerCard) {
            ViewModelProvider(
                this,
                AlternativeCustomerCardViewModelFactory(requireActivity().application),
            )[AlternativeCustomerCardViewModel::class.java]
        } else {
            ViewModelProvider(
                this,
                DefaultCustomerCardViewModelFactory(requireActivity().application),
            )[DefaultCustomerCardViewModel::class.java]
        }
    }

    private fun observeViewModel(binding: FragmentCustomerCardBinding, lifecycleOwner: LifecycleOwner = viewLifecycleOwner) {
        binding.setViewModel(getViewModel())
        binding.setLifecycleOwner(lifecycleOwner)

        val viewModel = getViewModel()
        // Without the services group state enabled, the group is always shown
        val servicesGroupState: LiveData<CustomerCardViewModel.ServicesGroupState> =
            when (viewModel.endpointProvider.getEndpoint().showServicesGroupState) {
                true -> viewModel.servicesGroupState()
                // A LiveData that already holds SHOW delivers it on observe, so the group is made
                // visible once.
                false -> MutableLiveData(CustomerCardViewModel.ServicesGroupState.SHOW)
            }

        servicesGroupState.observe(lifecycleOwner) { pointsState ->
            when (pointsState) {
                CustomerCardViewModel.ServicesGroupState.SHOW -> binding.servicesGroup.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the group's layout space.
                CustomerCardViewModel.ServicesGroupState.HIDE -> binding.servicesGroup.visibility = View.INVISIBLE
                CustomerCardViewModel.ServicesGroupState.ANIMATE -> animateServicesGroup()
            }
        }

        getViewModel().isCustomerNameHidden().observe(lifecycleOwner) {
            // The fade runs only when the name goes from not visible to shown; if it is already
            // VISIBLE it stays as is and the fade is not replayed.
            if (!it && binding.customerName.visibility != View.VISIBLE) {
                animateFadeIn(binding.customerName)
            } else {
                binding.customerName.visibility = if (it) View.INVISIBLE else View.VISIBLE
            }
        }

        getViewModel().viewEvent.observe(lifecycleOwner) { viewEvent -> onViewEvent(viewEvent) }
    }

    private fun onViewEvent(viewEvent: CustomerCardViewModel.ViewEvent?) {
        when (viewEvent) {
            CustomerCardViewModel.ViewEvent.SHOW_CUSTOMER_CODE -> showCustomerCode()
            CustomerCardViewModel.ViewEvent.SHOW_CLICKABLE_ANIMATION -> clickMeAnimation()
            // A null event is ignored.
            null -> {}
        }
    }

    private fun animateFadeIn(view: View) {
        // GONE views are left alone, so hidden services stay out of the layout; alpha is reset to
        // 0 so each fade starts fully transparent.
        if (view.visibility != View.GONE) {
            view.visibility = View.VISIBLE
            view.alpha = 0.0f
            view.animate()
                .setDuration(LOADING_ANIMATED_FADE_IN_DURATION)
                .alpha(1.0f)
                .start()
        }
    }

    private fun animateServicesGroup() {
        binding.value?.let { it ->
            it.servicesGroup.visibility = View.VISIBLE
            // Logos set to GONE are left out, so only visible services fade in.
            val visibleViews = listOf(it.dmLogo, it.glueckskindLogo, it.paybackLogo).filter { it.visibility != View.GONE }

            visibleViews.forEach {
                animateFadeIn(it)
            }
        }
    }

    private fun showCustomerCode() {
        // Only portrait navigates; in other orientations the event is dropped.
        if (activity?.resources?.configuration?.orientation != Configuration.ORIENTATION_PORTRAIT) {
            return
        }

        try {
            val currentBinding = binding.value

            // Without a live binding there are no views to share, so navigation runs without
            // transition extras.
            if (currentBinding == null) {
                findNavController().navigate(MyDmFragmentDirections.actionMyDmFragmentToCustomerCodeFragment())
            } else {
                val extras = getSharedElementExtras(currentBinding)
                findNavController().navigate(MyDmFragmentDirections.actionMyDmFragmentToCustomerCodeFragment(), extras)
            }
        } catch (e: IllegalArgumentException) {
            Logger.error(
                TAG,
                "IllegalArgumentException while trying to navigate to customer code, probably navigated somewhere else already",
                e
            )
        }
    }

    private fun clickMeAnimation() {
        if (cardAnimator != null) {
            return
        }

        // The wiggle is skipped if the view or the card is gone.
        val binding = this.binding.value ?: return
        val cardView = binding.customerCard ?: return

        // Each animator tilts to ±1.5 degrees and reverses back, 70 ms each way, so with
        // repeatCount 1 a leg takes 140 ms and a right-then-left pass takes 280 ms.
        val rotateRight = ObjectAnimator
            .ofFloat(cardView, "rotation", 1.5f)
        val rotateLeft = ObjectAnimator
            .ofFloat(cardView, "rotation", -1.5f)

        listOf(rotateLeft, rotateRight).forEach { objectAnimator ->
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.repeatMode = ValueAnimator.REVERSE
            objectAnimator.repeatCount = 1
            objectAnimator.duration = 70
        }

        val animator = AnimatorSet()
        animator.playSequentially(rotateRight, rotateLeft)
        cardAnimator = animator.apply {
            repeatTimes(3)
        }.also {
            it.addListener(object : Animator.AnimatorListener {
                // Clearing cardAnimator allows the next wiggle, and rotation is reset to 0 so the
                // card is not left tilted.
                override fun onAnimationEnd(animation: Animator) {
                    cardAnimator = null
                    this@CustomerCardFragment.binding.value?.customerCard?.rotation = 0f
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        }
        // The runnable reads cardAnimator when it fires, one second later, so a cleared animator
        // is not started.
        cardView.postDelayed({
            cardAnimator?.start()
        }, 1000)
    }

    private suspend fun collectAccountDataUpdatedEvents() {
        customerAccountService.accountDataUpdates.collect {
            // Null updates are skipped; each non-null one refreshes customer data.
            it ?: return@collect
            getViewModel().refreshCustomerData()
        }
    }

    private suspend fun collectLoginStatusEvents() {
        customerAccountService.loginStatus.collect {
            // Only a change to LOGGED_IN triggers a refresh; other statuses are ignored.
            if (it == LoginStatus.LOGGED_IN) {
                getViewModel().refreshLoginState()
            }
        }
    }

    private fun getSharedElementExtras(binding: FragmentCustomerCardBinding): FragmentNavigator.Extras {
        // Each pair maps a view to the transition name the navigator uses for it.
        val to = mutableListOf<Pair<View, String>>(
            binding.customerCard to resources.getString(R.string.transition_name_card),
            binding.qrCode to resources.getString(R.string.transition_name_qr_code)
        )
        to.addAll(getActiveServicesForTransition(binding))
        // Views that are not VISIBLE are dropped; for example, a GONE payback logo is left out,
        // and the card and QR code stay if they are shown.
        to.retainAll { (it.first as View).visibility == View.VISIBLE }
        return FragmentNavigatorExtras(*to.toTypedArray())
    }

    private fun getActiveServicesForTransition(binding: FragmentCustomerCardBinding): List<Pair<View, String>> {
        // Maps each service the provider reports to its logo view and a fixed transition name.
        val activeServices = getViewModel().getServiceVisibilityProvider().provideServiceVisibility().map {
            when (it) {
                ServiceType.MEINDM -> binding.dmLogo to "dm_logo"
                ServiceType.PAYBACK -> binding.paybackLogo to "payback_logo"
                ServiceType.GLUECKSKIND -> binding.glueckskindLogo to "gk_logo"
            }
        }

        return activeServices
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentCustomerCardBinding.inflate(
            inflater,
            container,
            false
        )
        // Observers are set up on the local binding before the field is assigned, because
        // observeViewModel takes the binding as a parameter.
        observeViewModel(binding)

        this.binding = LifecycleReference(binding, viewLifecycleOwner.lifecycle)

        // This runs in viewModelScope, so the work outlives this view and is started again on
        // every onCreateView.
        getViewModel().let {
            it.viewModelScope.launch {
                it.provideCustomerCodeInitialState()
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val viewModel = getViewModel()
        // Customer data and login state are refreshed on every resume, in addition to the
        // flow-driven refreshes.
        viewModel.refreshCustomerData()
        viewModel.refreshLoginState()
    }

    override fun onStop() {
        super.onStop()
        // Ending a running wiggle triggers its onAnimationEnd, which resets the rotation and
        // clears cardAnimator.
        cardAnimator?.end()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding reference observes the view lifecycle from here on.
        viewLifecycleOwner.lifecycle.addObserver(binding)

        // The parent's enter transition waits until this view is ready, so the shared elements
        // exist when it starts.
        parentFragment?.postponeEnterTransition()

        // Resume the parent's postponed enter transition once this view is about to be drawn
        view.doOnPreDraw {
            parentFragment?.startPostponedEnterTransition()
        }

        collectFlows()
    }

    /**
     * repeatOnLifecycle starts both collectors each time the view lifecycle reaches STARTED and
     * cancels them when it falls below.
     */
    private fun collectFlows() = lifecycleScope.launch {
        this@CustomerCardFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { collectLoginStatusEvents() }
            launch { collectAccountDataUpdatedEvents() }
        }
    }

    companion object {
        private const val TAG = "CustomerCardFragment"
        /**
         * Fade-in duration in milliseconds, used by animateFadeIn.
         */
        const val LOADING_ANIMATED_FADE_IN_DURATION = 500L
    }
}
