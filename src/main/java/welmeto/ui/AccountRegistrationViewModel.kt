package welmeto.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.accountregistration.AccountRegistrationViewModelState as AccountRegistrationState
import app.accountregistration.AccountRegistrationStatus
import app.account2.AccountRepository
import app.configuration.AppConfigurationRepository
import app.config.dm.DiProperty
import app.logging.AppLogger
import app.network2.NetworkConnectionService as ConnectivityChecker
import app.tenant.configFor
import app.registeraccount.AccountRegistrationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class AccountRegistrationViewModel : ViewModel() {

    companion object {
        /**
         * Tag shared with the other registration classes in this package so their log lines group
         * together.
         */
        internal val TAG = AccountRegistrationViewModel::class.java.simpleName
    }

    internal val networkConnectionService: ConnectivityChecker by DiProperty(ConnectivityChecker::class)
    internal val customerAccountService: AccountRepository by DiProperty(AccountRepository::class)
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    internal val accountRegistrationRepository: AccountRegistrationRepository by DiProperty(AccountRegistrationRepository::class)

    /**
     * The state is built once from the repositories when first read. accountState below reads it
     * during construction, so the snapshot is taken when the ViewModel is created. A missing
     * customer id becomes "".
     */
    internal val stateFlowLazy = lazy {
        MutableStateFlow(
            AccountRegistrationState(
            appCountry = configFor(appConfigurationRepository.tenantRepository.getTenantOrDefault()).registrationLinkSuffix,
            registrationLinkCountry = accountRegistrationRepository.countryCode.value,
            registrationLinkCustomerId = accountRegistrationRepository.customerId.value,
            appCustomerId = customerAccountService.customerId,
            noNetwork = !networkConnectionService.isConnected(),
            activationResult = null
        )
        )
    }

    /**
     * Branch order decides priority and the first match wins. For example, an already registered
     * user who is offline gets ACCOUNT_ALREADY_ACTIVATED, not FAILURE_OFFLINE. Started eagerly in
     * viewModelScope, with NO_REGISTRATION_LINK until the first mapping.
     */
    val accountState: StateFlow<AccountRegistrationStatus> =
        stateFlowLazy.value.map { stateObj ->

            val resultState = when {
                //we do not have a registration url
                !stateObj.registrationIsValid -> {
                    AccountRegistrationStatus.NO_REGISTRATION_LINK
                }

                //customer id is the same, we have a valid registration but we are already logged in with that account (or logged in again)
                stateObj.isRegisteredUser -> {
                    AccountRegistrationStatus.ACCOUNT_ALREADY_ACTIVATED
                }

                //we have a network problem
                stateObj.noNetwork -> {
                    AccountRegistrationStatus.FAILURE_OFFLINE
                }

                //we are currently registering
                stateObj.activationResult == null -> {
                    // Null means no result is stored yet, not a failed one.
                    AccountRegistrationStatus.RUNNING
                }

                //the registration response was successful
                stateObj.activationResult -> {
                    // A country mismatch is reported even when the user is also logged in.
                    // SUCCESS_LOGGED_IN is reached only with a matching country.
                    when {
                        //success, we are in the correct country and not logged in
                        stateObj.countrySelectionSuccess && !stateObj.isLoggedIn -> {
                            AccountRegistrationStatus.SUCCESS
                        }

                        //success but the registration country does not match the selected country
                        !stateObj.countrySelectionSuccess -> {
                            AccountRegistrationStatus.SUCCESS_WRONG_COUNTRY
                        }

                        //we are already logged in with a different user
                        else -> {
                            AccountRegistrationStatus.SUCCESS_LOGGED_IN
                        }
                    }
                }

                //the registration response was not successful
                else -> {
                    AccountRegistrationStatus.FAILURE
                }
            }
            AppLogger.i(TAG, "resultState: ${resultState.name}")
            resultState
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = AccountRegistrationStatus.NO_REGISTRATION_LINK
        )

    // resets the registration link data and the registration result
    fun clearState() {
        // Drops the link data and any stored result. noNetwork is reset to false without checking
        // connectivity again.
        stateFlowLazy.value.update { currentState ->
            currentState.copy(
                registrationLinkCountry = "",
                registrationLinkCustomerId = "",
                activationResult = null,
                noNetwork = false
            )
        }
    }
}
