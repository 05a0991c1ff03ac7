package de.dm.meindm.android.mydm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope

import benefit.BenefitFragment

import de.dm.meindm.android.R
import app.lifecycle.LifecycleLogger
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

import app.account2.AccountRepository
import app.account2.LoginState

import app.config.dm.DiProperty as Injected

import kotlinx.coroutines.launch

class GlueckskindBenefitFragment :
    BenefitFragment(
        headerTitle = R.string.glueckskind_registration_title,
        hintViewImage = R.drawable.hint_view_glueckskind,
        buttonTextId = R.string.login_view_button_text,
        benefitsArray = R.array.glueckskind_benefits_not_logged_in,
    ) {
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
        LoginActivity.start(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // Sets the hint image on the inflated view; the ?. call skips it when the layout has
            // no hintImage.
            findViewById<AppCompatImageView>(R.id.hintImage)?.setImageResource(R.drawable.hint_view_glueckskind)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's lifecycleScope is used, so this collector stops at onDestroyView and a new
        // one starts with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            observeCustomerAccountState()
        }
    }

    // Leaves the benefit page once the customer is no longer logged out.
    private suspend fun observeCustomerAccountState() {
        // Every emitted state other than LOGGED_OUT pops the back stack, so several such states
        // in a row pop several times.
        customerAccountService.loginStateFlow.collect { state ->
            if (state != LoginState.LOGGED_OUT) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    companion object {
        private const val TAG = "GlueckskindBenefitFragment"
    }
}
