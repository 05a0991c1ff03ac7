/*
 * Shows the glueckskind registration hint, using BenefitFragment with this screen's title, image,
 * button text and benefit list, and opens the registration page when the button is pressed. The
 * base class builds the view, and rootView keeps it so that a later page-load error has a view to
 * anchor its snackbar on. Once the view exists, the login state flow is collected for as long as
 * the view lives. The button path reads the endpoint from the current app configuration before it
 * loads the page through ObvoTroPageLoader.
 */
package de.dm.meindm.android.mydm.glueckskind

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import de.dm.meindm.android.R
import app.lifecycle.LifecycleLogger
import de.dm.meindm.android.obvotro.ObvoTroException
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import app.account2.AccountRepository
import benefit.BenefitFragment
import app.configuration.AppConfigurationRepository
import app.config.dm.DiProperty as Injected
import kotlinx.coroutines.launch
import app.obvotro.ObvoTroPageLoader
import app.support.SnackbarHelper

class GlueckskindRegistrationHintScreenFragment :
    BenefitFragment(
        headerTitle = R.string.glueckskind_registration_title,
        hintViewImage = R.drawable.hint_view_glueckskind,
        buttonTextId = R.string.glueckskind_registration_button,
        benefitsArray = R.array.glueckskind_benefits_logged_in
    ) {

    /**
     * Set in onCreateView from the base class's view; the error path in onButtonClick reads it, so
     * it has to be assigned before any click arrives.
     */
    private lateinit var rootView: View

    private val appTracker: AppTracker by Injected(AppTracker::class)
    private val appConfigurationRepository: AppConfigurationRepository by Injected(AppConfigurationRepository::class)
    private val obvoTroService: ObvoTroPageLoader by Injected(ObvoTroPageLoader::class)
    private val customerAccountService: AccountRepository by Injected(AccountRepository::class)

    /**
     * Adding the observers in init means both see every lifecycle event from the fragment's
     * creation onward, which includes the page tracking event.
     */
    init {
        lifecycle.addObserver(FragmentLifecycleTracker(BasicPageTrackingEvent.GlueckskindPageEvent))
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onButtonClick() {
        // If no glueckskind endpoint is configured, the click does nothing: no tracking event is
        // sent and no page is loaded.
        val glueckskind = appConfigurationRepository.currentConfiguration.endpoints.glueckskind ?: return

        appTracker.track(UserActionTrackingEvent.NavigateToGlueckskindUnlock)
        // The fixed query is appended as plain text after a '?', so a registration value P becomes
        // P?wt_mc=meindmapp.link.gk-registrierung.laufend&target=registration.
        val glueckskindUrl =
            Uri.parse(glueckskind.registration + "?wt_mc=meindmapp.link.gk-registrierung.laufend&target=registration")

        // This runs in the fragment's lifecycleScope, not the view's, so the page load is
        // cancelled only when the fragment itself is destroyed.
        lifecycleScope.launch {
            try {
                obvoTroService.loadPageWithNonce(requireContext(), glueckskindUrl)
            } catch (e: ObvoTroException) {
                // Only ObvoTroException is turned into a snackbar message; other exceptions
                // propagate.
                SnackbarHelper.showErrorEvent(rootView, e.errorEvent)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class has to return a view here, because a null result throws
        // NullPointerException.
        rootView = super.onCreateView(inflater, container, savedInstanceState)!!

        // The image is set only when the inflated layout contains hintImage; otherwise this step
        // is skipped without error.
        rootView.findViewById<AppCompatImageView>(R.id.hintImage)?.let {
            it.setImageResource(R.drawable.hint_view_glueckskind)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because collect never completes, this coroutine keeps running until the view's
        // lifecycleScope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            loadRegistrationHint()
        }
    }

    // Collects the customer account state; this never returns on its own.
    private suspend fun loadRegistrationHint() {
        // Each collection creates a new CustomerAccountCollector bound to this fragment, and every
        // emitted login state is handed to it.
        customerAccountService.loginStateFlow.collect(CustomerAccountCollector(this))
    }

    companion object {
        /**
         * Used as the tag for the lifecycle logger that is registered in init.
         */
        const val TAG = "GlueckskindRegistrationHintScreenFragment"
    }
}
