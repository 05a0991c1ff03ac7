/*
 * Turns the login state flow into a flow of LoginResult values by wrapping each downstream
 * collector, so every state is mapped as it arrives. The result code is read from the repository
 * at the moment of emission, not stored with the state.
 */
package app.account2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class MappedLoginFlow(private val upstream: MutableStateFlow<LoginState>, private val repository: AccountRepository) : Flow<LoginResult> {
    override suspend fun collect(collector: FlowCollector<LoginResult>) {
        upstream.collect(Collector(collector, repository))
    }
    class Collector(private val collector: FlowCollector<LoginResult>, private val repository:AccountRepository) : FlowCollector<LoginState> {
        override suspend fun emit(value: LoginState) {
            val result = when (value)
            {
                LoginState.LOGGED_IN -> LoginResult.LoggedIn(repository.resultCode)
                LoginState.LOGGED_OUT -> LoginResult.LoggedOut(repository.resultCode)
            }
            collector.emit(result)
        }
    }
}
