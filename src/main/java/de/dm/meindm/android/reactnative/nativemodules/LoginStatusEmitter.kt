/*
 * Passes each login state from the flow to the module: LOGGED_IN calls onLogin, and every other
 * state calls onLogout.
 */
package de.dm.meindm.android.reactnative.nativemodules

import app.account2.LoginState
import kotlinx.coroutines.flow.FlowCollector

class LoginStatusEmitter(private val module: LoginNativeModule) :
    FlowCollector<LoginState> {
    override suspend fun emit(value: LoginState) {
        when (value) {
            LoginState.LOGGED_IN -> module.onLogin()
            else -> module.onLogout()
        }
    }
}
