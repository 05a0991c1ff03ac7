/*
 * Shows a profile header and a data-bound layout, then reacts to session and account updates while
 * the view is visible. The header is built once per layout from the account repository's customer
 * id and account name. From STARTED onward, session error events and account state are handed to
 * collector objects that receive this fragment. The logout confirmation dialog reports back
 * through the two click callbacks; a positive click completes logout in the session view model's
 * scope when a connection is available. On first creation, a navigation argument can open the
 * newsletter page, and any failure is shown as a dialog or a snackbar.
 */
package de.dm.meindm.android.mydm.welmeto

import app.account2.AccountRepository
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.configuration.AppConfigurationRepository
import app.customer.BffCustomerRepository
import app.menu.FragmentWelmeToBinding as FragmentAccountBinding
import de.dm.meindm.android.R
import de.dm.meindm.android.obvotro.ObvoTroException
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import app.config.dm.DiProperty
import dialog.ConfirmDialogFragment
import dialog.DialogHandle
import dialog.DialogFragmentState as ErrorDialogFragment
import welmeto.AccountStateCollector
import welmeto.ui.AccountRegistrationViewModel as AccountViewModel
import welmeto.ui.ErrorEventCollector
import welmeto.ui.LoadingStateAction
import welmeto.ui.WelmeToFragmentArgs
import welmeto.SessionViewModel
import errors.ErrorEvent
import customerid.CustomerIdFormatter
import kotlinx.coroutines.launch
import app.lifecycle.LifecycleLogger
import app.network2.ConnectionGate
import app.ui.profile.ProfileView
import app.ui.profile.ProfileViewModel
import app.obvotro.ObvoTroPageLoader
import app.support.SnackbarHelper

/**
 * Registered as both click listeners of ConfirmDialogFragment; the handlers below ignore the tag,
 * so every confirm dialog is treated as the logout dialog.
 */
class WelmeToFragment :
    Fragment(),
    ConfirmDialogFragment.PositiveClickListener,
    ConfirmDialogFragment.NegativeClickListener {
    private val networkConnectionChecker by DiProperty(ConnectionGate::class)
    private val appTracker by DiProperty(AppTracker::class)
    private val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    private val obvoTroService by DiProperty(ObvoTroPageLoader::class)
    private val customerAccountService by DiProperty(AccountRepository::class)
    private val bffCustomerService by DiProperty(BffCustomerRepository::class)
    /**
     * These view models are scoped to this fragment, so they survive configuration changes while
     * each new view is rebuilt around them.
     */
    private val accountViewModel by viewModels<AccountViewModel>()
    private val headerViewModel by viewModels<ProfileViewModel>()
    private val sessionViewModel by viewModels<SessionViewModel>()
    internal var dialogHandle: DialogHandle? = null
    /**
     * Reassigned on every onCreateView, so it always refers to the current view; reading it before
     * the first onCreateView throws.
     */
    internal lateinit var fragmentBinding: FragmentAccountBinding
    private val navArgs: WelmeToFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on the first onCreate only, using the navigation argument this fragment was opened with.
        if (savedInstanceState == null) when (navArgs.deepLinkAction) {
            // The newsletter URL is read from the configuration that is current at this moment.
            WelmeToDeepLinkAction.NEWSLETTER -> openDeepLink(appConfigurationRepository.currentConfiguration.endpoints.account.newsletter)
            WelmeToDeepLinkAction.NONE -> {
                // no action needed
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        fragmentBinding = FragmentAccountBinding.inflate(inflater, container, false)
        if (fragmentBinding.profileContainer.childCount == 0) {
            val context = requireContext()
            val viewModel = headerViewModel
            val customerId = customerAccountService.customerId
            // A missing account name becomes an empty header title instead of null.
            val customerAccountName = customerAccountService.accountStore.getAccountName(customerAccountService.accountType) ?: ""
            val profileView = ProfileView(context)
            // The visible subtitle puts the raw customer id into the resource string.
            val activeCustomerId = context.resources.getString(R.string.customer_account_number, customerId)
            // Same text, with the customer id formatted for screen readers
            val contentDescription = context.resources.getString(R.string.customer_account_number, CustomerIdFormatter.format(customerId))
            viewModel.title.set(customerAccountName)
            viewModel.subtitle.set(activeCustomerId)
            viewModel.contentDescription.set(contentDescription)
            ProfileView.bindProfileViewModel(profileView, viewModel)
            // Index 0 puts the header first in the container.
            fragmentBinding.profileContainer.addView(profileView, 0)
        }
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, so
        // the action never touches a dead view.
        sessionViewModel.loadingState.observe(viewLifecycleOwner, Observer(LoadingStateAction(this)))
        fragmentBinding.accountViewModel = accountViewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        fragmentBinding.setLifecycleOwner(viewLifecycleOwner)
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and restarts
        // them on return. Each collector runs in its own child coroutine because collect suspends,
        // so running them one after the other would block the second.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectSessionEvents() }
                launch { collectAccountState() }
            }
        }
    }

    internal suspend fun collectSessionEvents() {
        sessionViewModel.sessionEvents.collect(ErrorEventCollector(this))
    }

    internal suspend fun collectAccountState() {
        accountViewModel.accountState.collect(AccountStateCollector(this))
    }

    override fun onNegativeClick(tag: String) {
        // Only tracks the cancel; nothing else changes.
        appTracker.track(UserActionTrackingEvent.CancelLogout)
    }

    override fun onPositiveClick(tag: String) {
        appTracker.track(UserActionTrackingEvent.AcceptLogout)
        // Offline, the connection gate emits its no-connection event (shown through sessionEvents)
        // in the application-wide scope instead.
        networkConnectionChecker.runWhenConnected {
            // viewModelScope keeps logout running if the fragment's view goes away mid-request; it
            // is cancelled only when the view model is cleared.
            sessionViewModel.viewModelScope.launch {
                sessionViewModel.completeLogout()
            }
        }
    }

    private fun openDeepLink(url: String) {
        // Uses the fragment's scope, not the view's, because this runs from onCreate, before any
        // view exists.
        lifecycleScope.launch {
            try {
                obvoTroService.loadPageWithNonce(requireContext(), Uri.parse(url))
            } catch (dropoutException: ObvoTroException) {
                val activity = requireActivity()
                // The snackbar is anchored to the binding root, so it is read only once an error
                // is caught.
                val snackbarView = fragmentBinding.root
                // Errors in the DIALOG category open an error dialog under a fixed tag; every
                // other category is shown as a snackbar.
                when (dropoutException.errorEvent.category) {
                    ErrorEvent.ErrorEventCategory.DIALOG -> ErrorDialogFragment.show(activity, dropoutException.errorEvent, "TAG_ERROR_DIALOG")
                    else -> SnackbarHelper.showErrorEvent(snackbarView, dropoutException.errorEvent)
                }
            }
        }
    }

    companion object {
        const val TAG: String = "WelmeToFragment"
    }

    init {
        // The observers are added in the constructor so they see every lifecycle event, starting
        // with onCreate.
        lifecycle.addObserver(FragmentLifecycleTracker(BasicPageTrackingEvent.AccountsPageEvent))
        lifecycle.addObserver(LifecycleLogger(TAG))
    }
}
