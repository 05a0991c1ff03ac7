/*
 * Sends a telemetry event for each login state emitted by the customer account service. track
 * suspends for as long as that flow is collected.
 */
package app.main

import app.account2.LoginState
import de.dm.meindm.android.MyDmApplication
import kotlinx.coroutines.flow.FlowCollector
import rum.RumManager
import telemetry.TelemetryEvents

class LoginTrackingLambda(private val application: MyDmApplication, private val rumManager: RumManager) {

    class LoginStateCollector(
        rumManager: RumManager,
        private val application: MyDmApplication,
    ) : FlowCollector<LoginState> {

        override suspend fun emit(value: LoginState) {
            // Every state other than LOGGED_IN is treated as logged out.
            val loggedIn = value == LoginState.LOGGED_IN
            val custId = application.customerAccountService.customerId
            // Event 30 carries the customer id when logged in, event 31 is sent when logged out
            if (loggedIn) {
                TelemetryEvents.send(30, custId)
            } else {
                TelemetryEvents.send(31, null)
            }
        }
    }

    suspend fun track() {
        application.customerAccountService.loginStateFlow.collect(LoginStateCollector(rumManager, application))
    }
}
