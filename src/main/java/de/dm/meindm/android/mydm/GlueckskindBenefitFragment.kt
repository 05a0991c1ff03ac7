package de.dm.meindm.android.mydm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope

import benefit.BenefitFragment

import de.dm.meindm.android.R
import de.dm.meindm.android.diagnostics.logging.LifecycleLogger
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

import app.account2.AccountRepository
import welmeto.CustomerAccountState

import app.config.dm.DiProperty as Injected

import usercentrics.UsercentricsAppService

import kotlinx.coroutines.launch

class GlueckskindBenefitFragment :
    BenefitFragment(
        headerTitle = R.string.glueckskind_registration_title,
        hintViewImage = R.drawable.hint_view_glueckskind,
        buttonTextId = R.string.login_view_button_text,
        benefitsArray = R.array.glueckskind_benefits_not_logged_in,
    ) {
    private val usercentricsAppService by Injected(UsercentricsAppService::class)
    private val customerAccountService by Injected(AccountRepository::class)
    private val appTracker by Injected(AppTracker::class)

    init {
        // Observers are added in init so page tracking and logging cover the whole fragment
        // lifecycle from creation on.
        lifecycle.addObserver(FragmentLifecycleTracker(BasicPageTrackingEvent.GlueckskindPageEvent))
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onButtonClick() {
        appTracker.track(UserActionTrackingEvent.Login)
        LoginActivity.start(requireContext(), usercentricsAppService.consents)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // Sets the hint image on the inflated view; the ?. call skips it when the layout has
            // no hint_view_image.
            findViewById<AppCompatImageView>(R.id.hint_view_image)?.setImageResource(R.drawable.hint_view_glueckskind)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lifecycleScope belongs to the fragment, not its view, so this collector keeps running
        // after onDestroyView until the fragment is destroyed.
        lifecycleScope.launch {
            observeCustomerAccountState()
        }
    }

    // Leaves the benefit page once the customer is no longer logged out.
    private suspend fun observeCustomerAccountState() {
        // Every emitted state other than NotLoggedIn pops the back stack, so several such states
        // in a row pop several times.
        customerAccountService.customerAccountState.collect { state ->
            if (state !is CustomerAccountState.NotLoggedIn) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    companion object {
        private const val TAG = "GlueckskindBenefitFragment"
    }
}
