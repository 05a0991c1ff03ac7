/*
 * Holds the services that the action classes in this package reach through it, each resolved by
 * DiProperty delegation. Actions such as LogoutAction or KillSwitchCheck take the view model as
 * their argument and call one service on it. Only endSession starts a coroutine here, in
 * viewModelScope, so that work is cancelled when the view model is cleared.
 */
package app.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.account2.AccountRepository
import app.config.dm.DiProperty
import app.customer.BffCustomerRepository
import app.reactnative.ReactNativeDelegate
import app.setup.AppConfigurator
import de.dm.meindm.android.R
import de.dm.meindm.android.galdalio.GaldalioStateHandler
import de.dm.meindm.android.galdalio.GaldalioStateObserver
import de.dm.meindm.android.tracking.AppTracker
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import killswitch.KillSwitchChecker
import kotlinx.coroutines.launch
import maut.trigger.MautTrigger

class SessionViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Also used as the log tag by LogoutAction.
         */
        internal val TAG: String = SessionViewModel::class.java.simpleName
        /**
         * Maps navigation item ids to tab numbers "1" to "5"; looking up an id not listed returns
         * null.
         */
        internal val resIdToTab = hashMapOf(
            R.id.nav_home to "1",
            R.id.nav_search to "2",
            R.id.nav_favorites to "3",
            R.id.nav_basket to "4",
            R.id.nav_more to "5"
        )
    }

    /** Dependency Injection fields start **/

    internal val batchHandler by DiProperty(AppConfigurator::class)
    internal val customerEngagementService by DiProperty(CustomerEngagementApi::class)
    internal val killSwitchService by DiProperty(KillSwitchChecker::class)
    internal val mautService by DiProperty(MautTrigger::class)
    internal val bffCustomerService by DiProperty(BffCustomerRepository::class)
    internal val customerAccountService by DiProperty(AccountRepository::class)
    internal val galdalioContainerHandler by DiProperty(GaldalioStateObserver::class)
    internal val galdalioStateHandler by DiProperty(GaldalioStateHandler::class)
    internal val appTracker by DiProperty(AppTracker::class)

    internal val sessionState = ReactNativeDelegate()

    /** Ends the customer engagement session (LoginStateCollector, on logout). */
    fun endSession() {
        // A new EndSessionAction is made per call, and the launched job runs on its own, so
        // endSession returns before the session has ended.
        viewModelScope.launch { EndSessionAction()(this@SessionViewModel) }
    }
}
