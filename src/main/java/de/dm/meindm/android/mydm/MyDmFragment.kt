package de.dm.meindm.android.mydm

import welmeto.ui.AccountRegistrationViewModel
import account.CardStateViewModel
import welmeto.ui.ObserveRegistrationLambda
import welmeto.ui.RegisterAccountLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.configuration.AppConfigurationRepository
import bffcustomer.BffCustomerService
import app.state3.CustomerCardViewModel
import databinding.FragmentAccountBinding
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import debugevents.DebugSettingsEventFlowHolder
import app.debugsettings.DebugSettingsViewModel
import headers.diService
import dialog.ConfirmDialogFragment
import dialog.DialogHandle
import app.integration.EnvironmentKind
import log.Logger
import app.lifecycle.LifecycleLogger
import app.login2.ActionItemModel
import app.login2.LoginView
import app.quavezo.ActivationStateCollector
import app.quavezo.ErrorEventCollector
import app.quavezo.FragmentStartedCollector
import app.quavezo.LoadingDialogToggle
import app.quavezo.LoginRequestCollector
import mydm.MyDmAction
import app.quavezo.MyDmComposableFunction
import app.quavezo.MyDmContentFunction
import app.quavezo.MyDmFragmentArgs
import app.quavezo.MyDmViewModel
import app.quavezo.RefreshOnStartFunction
import app.quavezo.RepeatOnStartedLambda
import network.NetworkConnectionChecker
import pagebrowser.DmPageBrowser
import preferences.CustomerCardLocalDataSource
import obvotro.ObvoTroService
import app.tenant2.HungaryTenant
import app.tenant2.ItalyTenant
import app.tenant2.LanguageAustria
import app.tenant2.LanguageBosnia
import app.tenant2.LanguageBulgaria
import app.tenant2.LanguageCroatia
import app.tenant2.LanguageCzechia
import app.tenant2.LanguageGermany
import app.tenant2.LanguagePoland
import app.tenant2.LanguageSerbia
import app.tenant2.LanguageSlovakia
import app.tenant2.LanguageSlovenia
import app.tenant2.RomaniaTenant
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

class MyDmFragment : Fragment(), ConfirmDialogFragment.PositiveClickListener, ConfirmDialogFragment.NegativeClickListener {

    private val appTracker by diService<AppTracker>()
    private val networkConnectionChecker by diService<NetworkConnectionChecker>()
    private val dmPageBrowser by diService<DmPageBrowser>()
    private val appConfigurationRepository by diService<AppConfigurationRepository>()
    private val obvoTroService by diService<ObvoTroService>()
    private val debugSettingsEventFlowHolder by diService<DebugSettingsEventFlowHolder>()
    private val bffCustomerService by diService<BffCustomerService>()
    private val customerCardLocalDataSource by diService<CustomerCardLocalDataSource>()

    private var pageLoadJob: DialogHandle? = null

    private lateinit var fragmentBinding: FragmentAccountBinding

    private val pageViewModel: ActionItemModel by viewModels()
    private val sessionViewModel: DebugSettingsViewModel by viewModels()
    private val localeViewModel: MyDmViewModel by viewModels()
    private val accountViewModel: AccountRegistrationViewModel by viewModels()
    private val cardStateViewModel by viewModels<CardStateViewModel>()

    private val args by navArgs<MyDmFragmentArgs>()

    private val profileViewModel: CustomerCardViewModel by viewModels()

    init {
        lifecycle.addObserver(FragmentLifecycleTracker(BasicPageTrackingEvent.MyDmPageEvent))
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    /**
     * Any tag other than the logout one dispatches a locale change.
     */
    override fun onPositiveClick(tag: String) {
        when (tag) {
            "DIALOG_TAG_LOGOUT" -> {
                appTracker.track(UserActionTrackingEvent.AcceptLogout)
                networkConnectionChecker.runWhenConnected(RefreshOnStartFunction(this))
            }
            else -> {
                localeViewModel.dispatch(MyDmAction.CHANGE_LOCALE)
            }
        }
        // State is cleared after either branch, so every positive click resets the registration
        // state.
        accountViewModel.clearState()
    }

    override fun onNegativeClick(tag: String) {
        when (tag) {
            "DIALOG_TAG_LOGOUT" -> appTracker.track(UserActionTrackingEvent.CancelLogout)
        }
        // Only the logout tag is tracked, but the state is cleared for every tag.
        accountViewModel.clearState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing navigation arguments become empty strings, so the blank checks below treat them
        // as absent.
        val appCountry = args.country ?: ""
        val appToken = args.token ?: ""
        val appCustomerId = args.customerId ?: ""
        // Connectivity is checked once here; a later change does not update noNetwork from this
        // method.
        val noNetwork = !accountViewModel.networkConnectionService.isConnected()
        accountViewModel.mutableUiState.update { it.copy(
            appCountry = appCountry,
            appCustomerId = appCustomerId,
            noNetwork = noNetwork
        ) }
        // Registration starts only with a customer id that differs from the current session's, a
        // non-blank country and token, and a connection.
        if (appCustomerId.isNotBlank()
            && appCustomerId != accountViewModel.sessionManager.getCustomerId()
            && appCountry.isNotBlank()
            && appToken.isNotBlank()
            && !noNetwork) {
            // Both coroutines run in the view model's scope, so they outlive this fragment's view
            // and survive configuration changes.
            accountViewModel.viewModelScope.launch {
                ObserveRegistrationLambda(accountViewModel)
            }
            accountViewModel.viewModelScope.launch {
                RegisterAccountLambda(appCustomerId, appCountry, accountViewModel, appToken)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        fragmentBinding = FragmentAccountBinding.inflate(inflater, container, false)

        // The login view is added only when the container has no child, so a container that
        // already holds one never gets a second.
        if (fragmentBinding.loginContainer.childCount == 0) {
            val loginView = LoginView(requireContext())
            loginView.bindViewModel(pageViewModel)
            fragmentBinding.loginContainer.addView(loginView, 0)
        }
        fragmentBinding.setViewModel(localeViewModel)
        // Without a lifecycle owner, bound LiveData in the layout would not push updates to the
        // views.
        fragmentBinding.lifecycleOwner = viewLifecycleOwner

        val resources = resources

        val countrySelectionUtil = localeViewModel.countrySelectionUtil
        val currentTenant = countrySelectionUtil.tenantRepository.getTenantOrDefault()

        // Tenants without a matching entry use the German flag
        val tenantConfig = when(currentTenant) {
            LanguageAustria.AUSTRIA.tenant -> LanguageAustria.AUSTRIA
            LanguageBosnia.BOSNIA.tenant -> LanguageBosnia.BOSNIA
            LanguageBulgaria.BULGARIA.tenant -> LanguageBulgaria.BULGARIA
            LanguageCroatia.CROATIA.tenant -> LanguageCroatia.CROATIA
            LanguageCzechia.CZECHIA.tenant -> LanguageCzechia.CZECHIA
            LanguageGermany.GERMANY.tenant -> LanguageGermany.GERMANY
            HungaryTenant.HUNGARY.tenant -> HungaryTenant.HUNGARY
            ItalyTenant.ITALY.tenant -> ItalyTenant.ITALY
            LanguagePoland.POLAND.tenant -> LanguagePoland.POLAND
            RomaniaTenant.ROMANIA.tenant -> RomaniaTenant.ROMANIA
            LanguageSerbia.SERBIA.tenant -> LanguageSerbia.SERBIA
            LanguageSlovakia.SLOVAKIA.tenant -> LanguageSlovakia.SLOVAKIA
            LanguageSlovenia.SLOVENIA.tenant -> LanguageSlovenia.SLOVENIA
            else -> LanguageGermany.GERMANY
        }
        // Passing a null theme resolves the drawable without theme attributes.
        localeViewModel.logoDrawable = ResourcesCompat.getDrawable(resources, tenantConfig.flagResId, null)

        with(cardStateViewModel) {
            // Observing with the view's lifecycle removes the observer when the view is destroyed,
            // not the fragment.
            isPageLoading.observe(viewLifecycleOwner, LoadingDialogToggle(this@MyDmFragment))
        }

        // The debug panel is shown only outside the PROD environment and is hidden explicitly
        // otherwise.
        if (appConfigurationRepository.environmentKind != EnvironmentKind.PROD) {
            fragmentBinding.debugComposeView.isVisible = true

            // This runs in the fragment's scope rather than the view's, so it lasts until the
            // fragment itself is destroyed.
            lifecycleScope.launch { FragmentStartedCollector(this@MyDmFragment) }

            with(fragmentBinding.debugComposeView) {
                // The composition is disposed when the view tree's lifecycle is destroyed,
                // matching the fragment's view lifecycle.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    MyDmComposableFunction(this@MyDmFragment)
                }
            }
        }
        else {
            fragmentBinding.debugComposeView.isVisible = false
        }

        with(fragmentBinding.contentComposeView) {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MyDmContentFunction(this@MyDmFragment)
            }
        }
        return fragmentBinding.root
    }

    /**
     * collect suspends until the flow completes or the coroutine is cancelled, so each collector
     * needs its own coroutine.
     */
    private suspend fun collectCardState() {
        val cardState = cardStateViewModel.errorEvents
        val collector = ErrorEventCollector(this)
        cardState.collect(collector)
    }

    private suspend fun collectSessionState() {
        val navController = findNavController()
        val actionQueue = localeViewModel.actionQueue
        val collector = MyDmActionHandler(this, navController)
        actionQueue.collect(collector)
    }

    private suspend fun collectAccountState() {
        val registrationState = accountViewModel.uiState
        val collector = ActivationStateCollector(this)
        registrationState.collect(collector)
    }

    /**
     * Waits two seconds before dismissing the loading dialog, logging, clearing state and running
     * the action; cancellation during the delay skips all of these.
     */
    private suspend fun showTimedMessage(
        message: String,
        action: () -> Unit
    ) {
        delay(2000L)
        val pageLoadDialog = pageLoadJob
        pageLoadDialog?.dismiss()
        Logger.e(TAG, message)
        accountViewModel.clearState()
        action()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This scope is cancelled when the view is destroyed, stopping the repeated collection
        // with it.
        viewLifecycleOwner.lifecycleScope.launch {
            RepeatOnStartedLambda(this@MyDmFragment)
        }
    }

    private suspend fun collectPageState() {
        val request = pageViewModel.loginRequests
        val collector = LoginRequestCollector(this)
        request.collect(collector)
    }

    companion object {
        private const val TAG = "MyDmFragment"
    }
}
