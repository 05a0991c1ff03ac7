/*
 * Exposes lazily built Boolean LiveData and a one-way action stream to a view layer. Each
 * dependency is obtained from DiContainer through property delegation. lazyCountryData turns the
 * A/B variant flow into a Boolean, and lazyStateFlow does the same for login state. dispatch
 * pushes AccountStore actions into a private channel whose flow is exposed as actionQueue.
 */
package app.quavezo

import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.configuration.AppConfigurationRepository
import app.account2.AccountRepository
import de.dm.meindm.android.tracking.AppTracker
import app.config.dm.DiContainer
import app.core.EventChannel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.account2.LoginState
import mydm.AccountStore
import kotlinx.coroutines.launch

internal class MyDmViewModel : ViewModel() {

    val customerAccountService by DiContainer.instance(AccountRepository::class)
    val appConfigurationRepository by DiContainer.instance(AppConfigurationRepository::class)
    val countrySelectionUtil by DiContainer.instance(AppConfigurationRepository::class)
    val customerWifiABTestUseCase by DiContainer.instance(CustomerEngagementFlow::class)
    val appTracker by DiContainer.instance(AppTracker::class)

    /**
     * Built on first access; AbTestTrackingCallback sets true only for group "b" and tracks every
     * non-null group.
     */
    val lazyCountryData: Lazy<LiveData<Boolean>> = lazy {
        MediatorLiveData<Boolean>().also { liveData ->
            liveData.addSource(customerWifiABTestUseCase.variantFlow.asLiveData(), Observer(AbTestTrackingCallback(liveData, this)))
        }
    }

    private val actionChannel = EventChannel<AccountStore>()
    val actionQueue = actionChannel.flow
    /**
     * Built on first access and emits true only while the login state equals LOGGED_IN.
     */
    val lazyStateFlow: Lazy<LiveData<Boolean>> = lazy {
        customerAccountService.loginStateFlow.asLiveData().map { it == LoginState.LOGGED_IN }
    }

    var logoDrawable: Drawable? = null


    /**
     * Emits inside viewModelScope, so a pending emit is cancelled when the ViewModel is cleared.
     */
    fun dispatch(action: AccountStore) = viewModelScope.launch {
        actionChannel.emit(action)
    }

    /** The customer card's click (MyDmSectionContent): the customer code screen. */
    fun onCustomerCardClicked() = dispatch(AccountStore.CUSTOMER_CODE)

}
