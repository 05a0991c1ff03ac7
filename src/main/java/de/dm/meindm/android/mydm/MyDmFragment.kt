/*
 * Hosts a page that, on creation, copies navigation arguments into the account registration state
 * and starts registration when a new customer link arrives while the device is online.
 * onCreateView inflates the binding, adds a LoginView, picks a flag drawable for the current
 * tenant, ties the loading dialog to the card state and sets up Compose content, with an extra
 * debug Compose view outside PROD. onViewCreated starts repeatOnStartedLambda in the view
 * lifecycle scope. Each internal collect method feeds one view-model stream into a collector that
 * receives this fragment. Both confirm-dialog callbacks end by clearing the account state.
 */
package de.dm.meindm.android.mydm

import welmeto.ui.AccountRegistrationViewModel
import account.CardStateViewModel
import welmeto.ui.ObserveRegistrationLambda
import welmeto.ui.RegisterAccountLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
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
import app.customer.BffCustomerRepository as BffCustomerService
import app.state3.CustomerCardViewModel
import app.menu.DrawerMenuBaseBinding as FragmentAccountBinding
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import app.debug.DebugSettingsEventFlowHolder
import app.debugsettings.DebugSettingsViewModel
import app.config.dm.DiContainer.diService
import dialog.ConfirmDialogFragment
import dialog.DialogHandle
import app.integration.EnvironmentKind
import app.logging.AppLogger as Logger
import app.lifecycle.LifecycleLogger
import app.login2.ActionItemModel
import app.login2.LoginView
import app.quavezo.ActivationStateCollector
import app.quavezo.ErrorEventCollector
import app.quavezo.FragmentStartedCollector
import app.quavezo.LoadingDialogToggle
import app.quavezo.LoginRequestCollector
import mydm.AccountStore
import app.quavezo.MyDmComposableFunction
import app.quavezo.MyDmContentFunction
import app.quavezo.MyDmFragmentArgs
import app.quavezo.MyDmViewModel
import app.quavezo.RefreshOnStartFunction
import app.quavezo.repeatOnStartedLambda
import androidx.lifecycle.Observer
import app.network2.ConnectionGate as NetworkConnectionChecker
import app.webshop.WebshopLauncher as DmPageBrowser
import app.animation.prefs.CustomerCardAnimationStore as CustomerCardLocalDataSource
import app.obvotro.ObvoTroPageLoader as ObvoTroService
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

    /**
     * The internal property's getter would otherwise get a module-mangled JVM name, so JvmName
     * fixes it as getAppTracker for callers that use the plain getter name.
     */
    @get:JvmName("getAppTracker")
    internal val appTracker by diService<AppTracker>()
    internal val networkConnectionChecker by diService<NetworkConnectionChecker>()
    internal val dmPageBrowser by diService<DmPageBrowser>()
    @get:JvmName("getAppConfigurationRepository")
    internal val appConfigurationRepository by diService<AppConfigurationRepository>()
    internal val obvoTroService by diService<ObvoTroService>()
    internal val debugSettingsEventFlowHolder by diService<DebugSettingsEventFlowHolder>()
    internal val bffCustomerService by diService<BffCustomerService>()
    internal val customerCardLocalDataSource by diService<CustomerCardLocalDataSource>()

    /**
     * showTimedMessage dismisses this handle with a safe call, so a null value just skips the
     * dismissal.
     */
    var pageLoadJob: DialogHandle? = null

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentBinding: FragmentAccountBinding

    private val pageViewModel: ActionItemModel by viewModels()
    val sessionViewModel: DebugSettingsViewModel by viewModels()
    @get:JvmName("getLocaleViewModel")
    internal val localeViewModel: MyDmViewModel by viewModels()
    val accountViewModel: AccountRegistrationViewModel by viewModels()
    private val cardStateViewModel by viewModels<CardStateViewModel>()

    /**
     * Read lazily from the fragment's arguments; country, token and customerId may each be null.
     */
    private val args by navArgs<MyDmFragmentArgs>()

    val profileViewModel: CustomerCardViewModel by viewModels()

    /**
     * Registered at construction, so tracking and logging observe every lifecycle event from
     * onCreate onward.
     */
    init {
        lifecycle.addObserver(FragmentLifecycleTracker(BasicPageTrackingEvent.MyDmPageEvent))
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    /**
     * Only the logout tag is matched; confirming a dialog with any other tag dispatches
     * CHANGE_LOCALE.
     */
    override fun onPositiveClick(tag: String) {
        when (tag) {
            "DIALOG_TAG_LOGOUT" -> {
                appTracker.track(UserActionTrackingEvent.AcceptLogout)
                // The refresh runs through the connection checker rather than directly.
                networkConnectionChecker.runWhenConnected(RefreshOnStartFunction(this))
            }
            else -> {
                localeViewModel.dispatch(AccountStore.CHANGE_LOCALE)
            }
        }
        // Runs for every tag, after the tag-specific branch.
        accountViewModel.clearState()
    }

    /**
     * Only the logout tag is tracked; every tag still clears the account state.
     */
    override fun onNegativeClick(tag: String) {
        when (tag) {
            "DIALOG_TAG_LOGOUT" -> appTracker.track(UserActionTrackingEvent.CancelLogout)
        }
        accountViewModel.clearState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments become empty strings, so the isNotBlank checks below reject them
        // instead of handling null.
        val appCountry = args.country ?: ""
        val appToken = args.token ?: ""
        val appCustomerId = args.customerId ?: ""
        // Connectivity is sampled once per onCreate and stored in the state as noNetwork.
        val noNetwork = !accountViewModel.networkConnectionService.isConnected()
        // update applies the copy atomically to the state flow, keeping the fields that are not
        // named here.
        accountViewModel.stateFlowLazy.value.update { it.copy(
            registrationLinkCountry = appCountry,
            registrationLinkCustomerId = appCustomerId,
            noNetwork = noNetwork
        ) }
        // Registration starts only for a new link. A stored customerId equal to the argument, any
        // blank value, or being offline skips it. For example, customerId "42" with a blank token
        // does nothing.
        if (appCustomerId.isNotBlank()
            && appCustomerId != accountViewModel.customerAccountService.customerId
            && appCountry.isNotBlank()
            && appToken.isNotBlank()
            && !noNetwork) {
            // The two coroutines are launched separately, so observation runs alongside
            // registration. viewModelScope ties them to the view model, not to this fragment's
            // view.
            accountViewModel.viewModelScope.launch {
                ObserveRegistrationLambda(accountViewModel)()
            }
            accountViewModel.viewModelScope.launch {
                RegisterAccountLambda(appCustomerId, appCountry, accountViewModel, appToken)()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        fragmentBinding = FragmentAccountBinding.inflate(inflater, container, false)

        // Adds the LoginView at index 0 only when the container has no children yet.
        if (fragmentBinding.loginContainer.childCount == 0) {
            val loginView = LoginView(requireContext())
            LoginView.bindViewModel(loginView, pageViewModel)
            fragmentBinding.loginContainer.addView(loginView, 0)
        }
        fragmentBinding.setViewModel(localeViewModel)
        // Lets data binding observe LiveData against the view lifecycle rather than the
        // fragment's.
        fragmentBinding.lifecycleOwner = viewLifecycleOwner

        val resources = resources

        val countrySelectionUtil = localeViewModel.countrySelectionUtil
        val currentTenant = countrySelectionUtil.tenantRepository.getTenantOrDefault()

        // Tenants without a matching entry use the German flag
        val tenantConfig = when(currentTenant) {
            LanguageAustria.INSTANCE.tenant -> LanguageAustria.INSTANCE
            LanguageBosnia.INSTANCE.tenant -> LanguageBosnia.INSTANCE
            LanguageBulgaria.INSTANCE.tenant -> LanguageBulgaria.INSTANCE
            LanguageCroatia.INSTANCE.tenant -> LanguageCroatia.INSTANCE
            LanguageCzechia.INSTANCE.tenant -> LanguageCzechia.INSTANCE
            LanguageGermany.INSTANCE.tenant -> LanguageGermany.INSTANCE
            HungaryTenant.HUNGARY.tenant -> HungaryTenant.HUNGARY
            ItalyTenant.ITALY.tenant -> ItalyTenant.ITALY
            LanguagePoland.INSTANCE.tenant -> LanguagePoland.INSTANCE
            RomaniaTenant.ROMANIA.tenant -> RomaniaTenant.ROMANIA
            LanguageSerbia.INSTANCE.tenant -> LanguageSerbia.INSTANCE
            LanguageSlovakia.INSTANCE.tenant -> LanguageSlovakia.INSTANCE
            LanguageSlovenia.INSTANCE.tenant -> LanguageSlovenia.INSTANCE
            else -> LanguageGermany.INSTANCE
        }
        // The drawable comes from the chosen tenant config's flagResId and is resolved without a
        // theme.
        localeViewModel.logoDrawable = ResourcesCompat.getDrawable(resources, tenantConfig.flagResId, null)

        with(cardStateViewModel) {
            // Observing with viewLifecycleOwner removes the LoadingDialogToggle observer when the
            // view is destroyed.
            isPageLoading.observe(viewLifecycleOwner, Observer(LoadingDialogToggle(this@MyDmFragment)))
        }

        if (appConfigurationRepository.environment != EnvironmentKind.PROD) {
            fragmentBinding.debugComposeView.isVisible = true

            // Launched in the fragment's lifecycleScope, not the view's, so it is tied to the
            // fragment lifecycle.
            lifecycleScope.launch { FragmentStartedCollector(this@MyDmFragment).collectWhileStarted() }

            with(fragmentBinding.debugComposeView) {
                // Disposes the composition when the view tree's lifecycle owner is destroyed,
                // which keeps it aligned with the fragment view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // Invokes the composable directly with the current composer and 0 as the
                    // changed flags.
                    MyDmComposableFunction(this@MyDmFragment).invoke(currentComposer, 0)
                }
            }
        }
        else {
            fragmentBinding.debugComposeView.isVisible = false
        }

        with(fragmentBinding.contentComposeView) {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MyDmContentFunction(this@MyDmFragment).invoke(currentComposer, 0)
            }
        }
        return fragmentBinding.root
    }

    /**
     * Suspends while collecting error events into ErrorEventCollector until the flow ends or the
     * calling coroutine is cancelled.
     */
    internal suspend fun collectCardState() {
        val cardState = cardStateViewModel.errorEvents
        val collector = ErrorEventCollector(this)
        cardState.collect(collector)
    }

    /**
     * findNavController throws IllegalStateException when the fragment is not inside a navigation
     * host, so call this only while attached.
     */
    internal suspend fun collectSessionState() {
        val navController = findNavController()
        val actionQueue = localeViewModel.actionQueue
        val collector = MyDmActionHandler(this, navController)
        actionQueue.collect(collector)
    }

    /**
     * Feeds the account state into ActivationStateCollector and suspends for as long as collection
     * lasts.
     */
    internal suspend fun collectAccountState() {
        val registrationState = accountViewModel.accountState
        val collector = ActivationStateCollector(this)
        registrationState.collect(collector)
    }

    /**
     * Waits two seconds, then dismisses any page-load dialog, logs the message as an error, clears
     * the account state and runs action. If the coroutine is cancelled during the delay, none of
     * these steps happen.
     */
    suspend fun showTimedMessage(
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

        // The coroutine is cancelled when the view is destroyed. repeatOnStartedLambda receives
        // this fragment and the launched coroutine's scope.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnStartedLambda(this@MyDmFragment)(this)
        }
    }

    /**
     * Feeds login requests from the page view model into LoginRequestCollector, suspending while
     * it collects.
     */
    internal suspend fun collectPageState() {
        val request = pageViewModel.loginRequests
        val collector = LoginRequestCollector(this)
        request.collect(collector)
    }

    companion object {
        /**
         * Shared by LifecycleLogger and the error log in showTimedMessage.
         */
        private const val TAG = "MyDmFragment"
    }
}
