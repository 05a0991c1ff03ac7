/*
 * Keeps the logged-in customer's data in step with the customer backend.
 * updateCustomerInBackground checks the login state, a running update and a ten-minute interval.
 * requestBffCustomer then builds the request from the stored posmid, token and cached display
 * name, and storeCustomerUpdate writes the services, payback binding and QR-code token back into
 * the account store. Failures go through handleUpdateError, which maps the exception to a
 * BffCustomerErrorType and may clear the QR-code token and force one more update. The isUpdating
 * flag blocks overlapping updates, and lastUpdateTimeMillis gates the next unforced update.
 */
package app.customer

import app.account2.AccountRepository
import app.account2.LoginState
import app.coroutines.ApplicationScope
import app.config.dm.DiContainer
import app.core.EventChannel
import app.logging.AppLogger
import app.logging.LogEntry
import app.fennetec.Credentials
import content.NetworkErrorMapper
import de.dm.meindm.android.bffcustomer.models.BffCustomerWithErrorsApiModel
import de.dm.meindm.android.bffcustomer.models.Glueckskind
import de.dm.meindm.android.bffcustomer.models.Identification
import de.dm.meindm.android.bffcustomer.models.KubaCache
import de.dm.meindm.android.bffcustomer.models.Fennetec
import de.dm.meindm.android.bffcustomer.models.PaybackCustomer
import de.dm.meindm.android.bffcustomer.models.RequestCaching
import de.dm.meindm.android.bffcustomer.models.error.BffCustomerResponseNoPosmisException
import de.dm.meindm.android.bffcustomer.models.error.InvalidCartIdException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

class BffCustomerRepository {
    private val customerAccountService: AccountRepository by DiContainer.inject()
    private val bffCustomerRemoteDataSource: BffCustomerRemoteDataSource by DiContainer.inject()
    private val bffCustomerLocalDataSource: PosmidRepository by DiContainer.inject()
    /**
     * Epoch milliseconds of the last stored identification. The value 0 makes the interval check
     * pass at once, and observeLogoutStateSuspend and disableRefreshTimer both reset it to 0.
     */
    private var lastUpdateTimeMillis = 0L

    /**
     * The time of the last stored update, which holds back the next background update for the
     * update interval; My dm sets it to 0 before it opens a page (ErrorDialogLambda).
     */
    var registerTimeout: Long
        get() = lastUpdateTimeMillis
        set(value) {
            lastUpdateTimeMillis = value
        }

    /** Lets the next background update run without waiting for the update interval (MyDmActionHandler). */
    fun disableRefreshTimer() {
        lastUpdateTimeMillis = 0L
    }
    /**
     * True while one update runs. Every exit path of the try block below resets it, including
     * cancellation.
     */
    private val isUpdating = MutableStateFlow(false)
    val isUpdatingFlow = isUpdating.asStateFlow()
    /**
     * Success events carry a default CustomerUpdateState, and failure events carry the error type.
     * They are launched in ApplicationScope, so emitting returns to the caller at once.
     */
    private val stateChannel = EventChannel<CustomerUpdateState>()
    val states = stateChannel.flow.asSharedFlow()
    /**
     * 600000 ms. An unforced update runs only when lastUpdateTimeMillis plus this is earlier than
     * now.
     */
    private val updateIntervalMillis = TimeUnit.MINUTES.toMillis(10L)

    /**
     * Returns without a request when the user is not logged in, when an update is running, or,
     * unless forceUpdate is set, when the interval has not passed. Example: last update at 1000000
     * ms and now 1500000 ms gives 1600000, which is not earlier than 1500000, so an unforced call
     * returns.
     */
    suspend fun updateCustomerInBackground(forceUpdate: Boolean = false) {
        withContext(Dispatchers.IO) {
            if (customerAccountService.loginState != LoginState.LOGGED_IN) {
                return@withContext
            }
            // A quick early return. The compareAndSet below decides which of two concurrent
            // callers goes on.
            if (isUpdating.value) {
                return@withContext
            }
            val updateRequired =
                if (forceUpdate) true else lastUpdateTimeMillis + updateIntervalMillis < System.currentTimeMillis()
            if (!updateRequired) {
                return@withContext
            }
            // Claims the flag atomically, so of two callers that pass the checks above, only one
            // continues.
            if (!isUpdating.compareAndSet(false, true)) {
                return@withContext
            }
            AppLogger.info(TAG, "Updating bff customer started")
            try {
                // Background updates never send a cart id.
                val response = requestBffCustomer(null)
                storeCustomerUpdate(response)
            } catch (exception: CancellationException) {
                isUpdating.value = false
                throw exception
            } catch (exception: Exception) {
                // Cleared before handleUpdateError runs, because that may call
                // updateCustomerInBackground(forceUpdate = true), which would otherwise stop at
                // the isUpdating check.
                isUpdating.value = false
                handleUpdateError(exception, forceUpdate)
                return@withContext
            }
            // A failed update resets the flag in the catch, before its error is handled.
            isUpdating.value = false
        }
    }

    /**
     * Sends one customer request and returns the parsed model. Errors from the remote call reach
     * the caller unchanged. Account values that are not stored are read as empty strings.
     */
    suspend fun requestBffCustomer(cartId: String?): BffCustomerWithErrorsApiModel {
        val remoteDataSource = bffCustomerRemoteDataSource
        val localDataSource = bffCustomerLocalDataSource
        // When no posmid is stored yet, a fresh random UUID is persisted and then used for this
        // request.
        val posmidUuid = synchronized(localDataSource) {
            localDataSource.getOrCreatePosmid()
        }

        val posmidToken = customerAccountService.getAccountValue(
            "posmidToken",
            ""
        )
        val posmidTokenExpirationString = customerAccountService.getAccountValue(
            "posmidTokenExpirationString",
            ""
        )
        val kubaCustomerDisplayName = customerAccountService.getAccountValue(
            "customerDisplayName",
            ""
        )
        val kubaCustomerDisplayNameLastModifiedString = customerAccountService.getAccountValue(
            "kubaLastModifiedString",
            ""
        )
        // The kuba cache is sent only when a display name is stored, and a blank last-modified
        // value becomes null. Example: name stored and last-modified empty gives
        // KubaCache(lastModified = null, name).
        val cacheModel = if (!kubaCustomerDisplayName.isBlank()) {
            KubaCache(
                lastModified = if (!kubaCustomerDisplayNameLastModifiedString.isBlank()) {
                    kubaCustomerDisplayNameLastModifiedString
                } else {
                    null
                },
                name = kubaCustomerDisplayName
            )
        } else {
            null
        }
        val cachingModel = RequestCaching(
            cacheModel
        )
        // Read on each request, so the API version configured at call time is used.
        val apiVersion = remoteDataSource.configuration.currentConfiguration.endpoints.bff.customer.apiVersion
        return remoteDataSource.networkCallHandler.executeWithNetworkCheck(
            block = {
                remoteDataSource.getBffCustomer(
                    apiVersion = apiVersion,
                    posmid = posmidUuid,
                    posmidToken = posmidToken,
                    posmidTokenExpirationString = posmidTokenExpirationString,
                    cartId = cartId,
                    body = cachingModel
                )
            }
        )
    }

    /**
     * Maps the exception to an error type, logs it and emits a failure state. The two specific
     * exception types are matched first. Any other exception goes through NetworkErrorMapper,
     * whose result is cast to BffCustomerErrorType.
     */
    suspend fun handleUpdateError(exception: Exception, isForced: Boolean) {
        val error = when (exception) {
            is BffCustomerResponseNoPosmisException -> {
                BffCustomerErrorType.BFF_CUSTOMER_NO_POSMIS
            }

            is InvalidCartIdException -> {
                BffCustomerErrorType.BFF_SCAN_GO_CART_ID
            }

            else -> {
                NetworkErrorMapper.resolveApiError(BffCustomerErrorType.entries.toTypedArray(), "42", exception) as BffCustomerErrorType
            }
        }

        AppLogger.error(TAG, "Updating bff customer failed: $error", exception)
        // For a missing-posmid error in an unforced update, the QR-code token is removed and one
        // forced update runs and is awaited here. That forced run cannot repeat this step, since
        // its isForced is true.
        if (error == BffCustomerErrorType.BFF_CUSTOMER_NO_POSMIS && !isForced) {
            AppLogger.warn(TAG, "Customer identification will be cleared from cache")

            customerAccountService.removeQrCodeToken()

            updateCustomerInBackground(forceUpdate = true)
        }

        ApplicationScope.launch {
            stateChannel.emit(
                CustomerUpdateState(
                    isUpdating = false,
                    error = error
                )
            )
        }
    }

    /**
     * Logs a summary, stores the services and payback binding, then the identification, and
     * finally emits a success event. The identification step is the only one that sets
     * lastUpdateTimeMillis.
     */
    fun storeCustomerUpdate(apiModel: BffCustomerWithErrorsApiModel) {
        // Only an explicit YES is logged as printing; a missing fennetec entry is logged as
        // REJECT.
        val fennetecState = when(apiModel.services.fennetec?.state) {
            Fennetec.State.YES -> Credentials.PRINT
            else -> Credentials.REJECT
        }
        // Used only for the log: the payback state name, or EMPTY when there is no payback entry.
        val paybackState = apiModel.services.payback?.state?.name ?: "EMPTY"

        AppLogger.info(
            TAG,
            "Updating bff customer succeeded",
            LogEntry.BffCustomerUpdate(
                paybackState,
                apiModel.services.glueckskind?.state == Glueckskind.State.YES,
                fennetecState == Credentials.PRINT
            )
        )
        storeCustomerInformation(apiModel)

        storeCustomerUpdate(
            identification = apiModel.requireIdentification()
        )

        ApplicationScope.launch {
            stateChannel.emit(CustomerUpdateState())
        }
    }

    /**
     * Writes the glueckskind and fennetec states, the display name and the kuba last-modified
     * value into the account store. It then updates the payback binding when a payback entry is
     * present.
     */
    private fun storeCustomerInformation(apiModel: BffCustomerWithErrorsApiModel) {
        AppLogger.info(TAG, "store customer information update resulted in $apiModel")
        val services = apiModel.services
        val lastModified = apiModel.caching.kuba.lastModified
        // A missing glueckskind entry is stored as NO.
        val glueckskindState = services.glueckskind?.state?.name ?: "NO"
        // A missing fennetec entry counts as printing the fennetec
        val fennetec = services.fennetec
        // Example: state YES or no entry gives PRINT, and any other state gives REJECT.
        val fennetecState = if (fennetec != null && fennetec.state != Fennetec.State.YES) {
            Credentials.REJECT
        } else {
            Credentials.PRINT
        }

        customerAccountService.apply {
            AppLogger.debug(
                AccountRepository.TAG,
                "newFennetecState Account: $fennetecState",
                LogEntry.FennetecState(fennetecState.name)
            )
            setAccountValue("GK_STATE_BFF", glueckskindState)
            setAccountValue("FENNETEC_STATE_BFF", fennetecState.name)
            // Also pushes the state to glueckskindStateFlow, so observers get it without rereading
            // the stored value.
            glueckskindStateFlow.value = glueckskindState
            // A null name keeps the stored display name. A null last-modified is stored as an
            // empty string, which requestBffCustomer later sends as null.
            apiModel.name?.let { setAccountValue("customerDisplayName", it) }
            setAccountValue("kubaLastModifiedString", lastModified ?: "")
        }

        val paybackCustomer = services.payback
        if (paybackCustomer != null) {
            AppLogger.info(TAG, "account binding update resulted in $paybackCustomer")
            val state = paybackCustomer.state
            // UNKNOWN is stored as NOT_AVAILABLE, with no card or account id.
            if (state == PaybackCustomer.State.UNKNOWN) {
                customerAccountService.updatePaybackBinding("NOT_AVAILABLE", null, null)
            } else {
                // The states at ordinal 2 and 5 are stored without the payback payload
                val ordinal = state.ordinal
                if (ordinal != 2 && ordinal != 5) {
                    customerAccountService.updatePaybackBinding(
                        state.name,
                        paybackCustomer.mainCardEan,
                        paybackCustomer.accountId
                    )
                } else {
                    customerAccountService.updatePaybackBinding(state.name, null, null)
                }
            }
        }
    }

    /**
     * Stores the QR-code values and the token and expiration that requestBffCustomer reads back on
     * the next request, then records the update time.
     */
    private fun storeCustomerUpdate(
        identification: Identification
    ) {
        val qrCode = identification.qrCode
        customerAccountService.apply {
            setAccountValue("posmidQrcodePrintFennetec", qrCode.printFennetec)
            setAccountValue("posmidQrcodeRejectFennetec", qrCode.rejectFennetec)
            setAccountValue("posmidToken", identification.token)
            setAccountValue("posmidTokenExpirationString", identification.expiration)
        }
        AppLogger.info(
            AccountRepository.TAG,
            "QR-Code Token successfully persisted",
            LogEntry.QrCodeToken(identification.expiration)
        )

        // Set only here, so a failed update leaves the timer unchanged, and the next unforced call
        // runs as soon as the old interval has passed.
        lastUpdateTimeMillis = System.currentTimeMillis()
    }

    /**
     * Collects for as long as the calling coroutine runs. Each LOGGED_OUT value clears the timer,
     * so the next login updates without waiting for the interval.
     */
    suspend fun observeLogoutStateSuspend() {
        customerAccountService.loginStateFlow.collect { loginState ->
            if (loginState == LoginState.LOGGED_OUT) {
                lastUpdateTimeMillis = 0L
            }
        }
    }

    companion object {
        private val TAG = BffCustomerRepository::class.java.simpleName
    }
}
