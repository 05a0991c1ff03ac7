package app.registeraccount

import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import app.logging.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import registeraccount.ActivateAccountCoroutine
import registeraccount.CartDataSource

/**
 * The account activation of a registration link (country, customer id, token): keeps the link's
 * country and customer id and the activation's result ([flagHolder]: null while none is known).
 */
class AccountRegistrationRepository {
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty(AppConfigurationRepository::class)

    private val requestHolder = CartDataSource()

    val countryCode = MutableStateFlow("")

    val customerId = MutableStateFlow("")

    val flagHolder = MutableStateFlow<Boolean?>(null)

    /** Activates the account at the configured activation endpoint (endpoints.account.activate). */
    suspend fun registerAccount(countryCode: String, customerId: String, token: String) {
        this.countryCode.value = countryCode
        this.customerId.value = customerId
        flagHolder.value = null
        flagHolder.value = try {
            val url = appConfigurationRepository.currentConfiguration.endpoints.account.activate
            ActivateAccountCoroutine(requestHolder, url, countryCode, customerId, token)()
            true
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            AppLogger.e(TAG, "Account activation failed", exception)
            false
        }
    }

    private companion object {
        const val TAG = "AccountRegistrationRepository"
    }
}
