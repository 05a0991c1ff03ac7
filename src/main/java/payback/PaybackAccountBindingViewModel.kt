package payback

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.account2.AccountRepository
import app.config.dm.DiContainer
import app.configuration.AppConfigurationRepository
import app.core.EventChannel
import app.customer.BffCustomerRepository
import app.network2.NetworkConnectionService
import de.dm.meindm.android.bffcustomer.models.PaybackAccountBindingType
import de.dm.meindm.android.payback.PaybackBindingInformation
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The PAYBACK account binding screen's state: the texts of the customer's stored binding state
 * (AccountRepository's "paybackAccountBinding", a PaybackCustomer.State name that BffCustomerRepository
 * stores), the binding page to open and the screen's way out. Written from PaybackAccountBindingFragment.
 */
class PaybackAccountBindingViewModel : ViewModel() {
    private val customerAccountService: AccountRepository by DiContainer.inject()
    private val bffCustomerService: BffCustomerRepository by DiContainer.inject()
    private val connectionService: NetworkConnectionService by DiContainer.inject()
    private val appConfigurationRepository: AppConfigurationRepository by DiContainer.inject()

    val paybackBindingInformation: LiveData<PaybackBindingInformation> =
        customerAccountService.paybackBindingLiveData.map { bindingInformation(it) }

    private val navigation = MutableLiveData<Unit>()

    /** Set when the screen is to be left (the secondary button, "Not now"). */
    val navigationEvent: LiveData<Unit> get() = navigation

    private val events = EventChannel<Uri>()

    /** The binding pages to open (in the customer's web session). */
    val bindingEvents = events.flow.asSharedFlow()

    fun networkState(): NetworkConnectionService = connectionService

    /** Fetches the customer, whose update stores the PAYBACK binding state the screen shows. */
    suspend fun startBinding() = bffCustomerService.updateCustomerInBackground(forceUpdate = true)

    /** The primary button (link, consent, link again, unlink): opens the PAYBACK account binding page. */
    fun onPrimaryAction() {
        val accountBinding = appConfigurationRepository.currentConfiguration.endpoints.payback?.accountBinding ?: return
        viewModelScope.launch { events.emit(Uri.parse(accountBinding)) }
    }

    /** The secondary button: leaves the screen. */
    fun onSecondaryAction() {
        navigation.value = Unit
    }

    private fun bindingInformation(value: String): PaybackBindingInformation =
        when (PaybackAccountBindingType.entries.firstOrNull { it.name == value }) {
            PaybackAccountBindingType.BOUND -> PaybackBindingInformation.BOUND
            PaybackAccountBindingType.MISSING_3RD_PARTY_EWE -> PaybackBindingInformation.MISSING_3RD_PARTY_EWE
            PaybackAccountBindingType.EXPIRED_TOKEN -> PaybackBindingInformation.EXPIRED_TOKEN
            PaybackAccountBindingType.NO_ACCOUNT_BINDING -> PaybackBindingInformation.NONE
            // Not available (in the tenant), or no customer update stored yet.
            else -> PaybackBindingInformation.DEFAULT
        }
}
