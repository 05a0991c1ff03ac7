/*
 * Emits a consent update to the consent state holder only when the repository's session check
 * returns true.
 */
package app.main

import app.account2.AccountRepository
import app.support.ConsentState
import app.support.ConsentUpdate

class ConsentSyncLambda(
    private val repository: AccountRepository,
    private val viewModel: ConsentState
) {

    suspend fun sync() {
        if (repository.checkSession()) {
            viewModel.stateHolder.emit(ConsentUpdate())
        }
    }
}
