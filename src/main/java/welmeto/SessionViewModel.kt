package welmeto

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.account2.AccountRepository
import app.config.dm.DiProperty
import app.network2.ConnectionGate
import app.obvotro.ObvoTroPageLoader
import errors.ErrorEvent
import kotlinx.coroutines.flow.Flow

/**
 * The accounts page's session: whether a session page (ObvoTro nonce) is being loaded, the session's
 * error events (no connection), and the logout the page's dialog confirms.
 */
class SessionViewModel : ViewModel() {
    private val customerAccountService by DiProperty(AccountRepository::class)
    private val obvoTroService by DiProperty(ObvoTroPageLoader::class)
    private val connectionGate by DiProperty(ConnectionGate::class)

    val loadingState: LiveData<Boolean> get() = obvoTroService.loading

    val sessionEvents: Flow<ErrorEvent?> get() = connectionGate.connectionState

    suspend fun completeLogout() = customerAccountService.logout(isUserInitiated = true)
}
