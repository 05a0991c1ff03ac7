package app.main

import app.account2.AccountSessionManager
import app.support.ConsentState
import app.support.ConsentUpdate

class ConsentSyncLambda(
    private val repository: AccountSessionManager,
    private val viewModel: ConsentState
) {

    suspend fun sync() {
        // A consent update is emitted only when checkSession returns true.
        if (repository.checkSession()) {
            viewModel.stateHolder.emit(ConsentUpdate())
        }
    }
}
