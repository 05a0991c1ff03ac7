package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.config.dm.DiProperty
import app.network2.ConnectionGate
import app.obvotro.ObvoTroPageLoader
import errors.ErrorEvent
import kotlinx.coroutines.flow.SharedFlow

/**
 * The My dm screen's page state (MyDmFragment): whether a page is loading (the loading dialog: the page
 * that ObvoTroPageLoader opens with a nonce) and the errors to show (ConnectionGate's no-connection events).
 */
class CardStateViewModel : ViewModel() {
    private val obvoTroService by DiProperty(ObvoTroPageLoader::class)
    private val connectionGate by DiProperty(ConnectionGate::class)

    val isPageLoading: LiveData<Boolean> get() = obvoTroService.loading

    val errorEvents: SharedFlow<ErrorEvent?> get() = connectionGate.connectionState
}
