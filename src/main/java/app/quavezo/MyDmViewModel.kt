package app.quavezo

import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.countryselection.CountrySelectionUtil
import app.account2.AccountRepository
import de.dm.meindm.android.tracking.AppTracker
import app.config.dm.DiContainer
import app.core.EventChannel
import flows.ConfigFlowHolder
import kotlinx.coroutines.launch

class MyDmViewModel : ViewModel() {

    val customerAccountService by DiContainer.instance(AccountRepository::class)
    val appConfigurationRepository by DiContainer.instance(AppConfigurationRepository::class)
    val countrySelectionUtil by DiContainer.instance(CountrySelectionUtil::class)
    val customerWifiABTestUseCase by DiContainer.instance(CustomerWifiABTestUseCase::class)
    val appTracker by DiContainer.instance(AppTracker::class)

    /**
     * The flow is created only on first access of the lazy value.
     */
    val lazyCountryData = lazy { appConfigurationRepository.appEntity.flow() }

    private val actionChannel = EventChannel<AccountStore>()
    private val actionQueue = ConfigFlowHolder(actionChannel.flow)
    /**
     * State is built from the queue only on first access.
     */
    private val lazyStateFlow = lazy { actionQueue.state() }

    var logoDrawable: Drawable? = null


    /**
     * Sending runs in viewModelScope, so a pending send is cancelled when the ViewModel is
     * cleared; the returned Job can be awaited.
     */
    fun dispatch(action: AccountStore) = viewModelScope.launch {
        actionChannel.send(action)
    }

}
