/*
 * Keeps the signed-in user's account data in an account store keyed by the current customer
 * authority, and exposes login, payback and glueckskind state as flows and LiveData. Reads go
 * through getAccountValue and writes through setAccountValue. A write happens only when an account
 * exists and the value changed, and each write launches a coroutine on the application scope.
 * Token updates, logout, account checks and the fennetec state change are handed to small
 * coroutine classes or the submitter service, with failures reported on event channels. Most
 * holders are lazy, so the store's content at first access fixes their start value.
 */
package app.account2

import androidx.lifecycle.MutableLiveData
import app.auth.AuthEndpointsRepository
import app.config.AppConfiguration2
import app.config.dm.DiContainer.di
import app.configuration.AppConfigurationRepository
import app.coroutines.ApplicationScope
import app.core.EventChannel
import errors.ErrorEvent
import errors.ErrorType
import app.integration.AppIntegration
import app.logging.AppLogger
import app.logging.LogEntry
import app.network2.NetworkConnectionService
import app.fennetec.Credentials
import app.fennetec.FennetecSubmitter
import auth.AuthWebClient
import de.dm.meindm.android.network.jwt.JwtDecodingException
import de.dm.meindm.android.tracking.AppTracker
import jwt.JwtParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * loginCallback is only held here; InvokeCallbackCoroutine is what calls it.
 */
class AccountRepository(
    internal val loginCallback: suspend () -> Unit,
) {
    val accountStore by di<AccountStore>()
    private val appIntegration by di<AppIntegration>()
    internal val appTracker by di<AppTracker>()
    internal val authWebClient by di<AuthWebClient>()
    internal val authEndpointsRepository by di<AuthEndpointsRepository>()
    private val appConfigurationRepository by di<AppConfigurationRepository>()
    private val fennetecService by di<FennetecSubmitter>()
    private val networkConnectionService by di<NetworkConnectionService>()
    /**
     * Events are sent through the internal channel and exposed read-only as a shared flow; the
     * fennetec channel below follows the same pattern.
     */
    internal val accountEvents = EventChannel<AccountEvent>()
    val accountEventsFlow = accountEvents.flow.asSharedFlow()
    private val fennetecStateEvents = EventChannel<ErrorEvent>()
    internal val fennetecStateFlow = fennetecStateEvents.flow.asSharedFlow()
    private val jwtDecoder = JwtParser()

    /**
     * The start value is read from the store on first access; CheckAccountsCoroutine later sets
     * LOGGED_OUT when the account is gone.
     */
    internal val loginStateLiveData by lazy {
        MutableStateFlow(if (hasActiveAccount()) LoginState.LOGGED_IN else LoginState.LOGGED_OUT)
    }
    val loginStateFlow by lazy { loginStateLiveData.asStateFlow() }

    val loginState: LoginState get() = loginStateFlow.value
    private val paybackIdLiveData by lazy {
        MutableLiveData(getAccountValue("paybackAccountId", ""))
    }
    internal val paybackBindingLiveData by lazy {
        MutableLiveData(getAccountValue("paybackAccountBinding", ""))
    }
    internal val paybackMainCardLiveData by lazy {
        MutableLiveData(getAccountValue("paybackMainCardEan", ""))
    }
    internal val hasPaybackLiveData by lazy {
        // Holds "YES" or "NO" rather than a Boolean, because LoggedInCheckCoroutine compares it
        // with the exact string "YES".
        MutableStateFlow(if (paybackCardEan.isNotBlank()) "YES" else "NO")
    }

    /**
     * Every store read and write is keyed by this value, so a different authority addresses a
     * different account.
     */
    val accountType: String
        get() = appIntegration.customerAuthority()

    // Emits true while a user is logged in and has a payback card.
    private val session by lazy {
        combine(loginStateLiveData, hasPaybackLiveData) { loginState, hasPayback ->
            LoggedInCheckCoroutine()(loginState, hasPayback)
        }
    }

    /** The glueckskind state of the last customer update ("YES"/"NO"). */
    val glueckskindStateFlow by lazy { MutableStateFlow(getAccountValue("GK_STATE_BFF", "NO")) }

    private val fennetecStateLiveData by lazy {
        MutableLiveData(getAccountValue("FENNETEC_STATE_BFF", ""))
    }

    /**
     * Reads the store directly and yields an empty string when the token is missing.
     */
    val idToken: String
        get() = accountStore.getUserData(accountType, "idToken") ?: ""
    val customerId: String get() = getAccountValue("customerId", "")
    val accessToken: String
        get() = accountStore.getUserData(accountType, "accessToken") ?: ""
    /**
     * Falls back twice: with no paybackCardEan but a stored main card EAN of "123", this returns
     * "123"; with neither, it returns "".
     */
    val paybackCardEan: String
        get() = getAccountValue("paybackCardEan", getAccountValue("paybackMainCardEan", ""))

    /**
     * The reject code is used only when fennetec is enabled and the stored state is exactly
     * "REJECT". Otherwise the print code is returned, even if it is empty.
     */
    val fennetecQrCode: String
        get() = with(appConfigurationRepository.currentConfiguration.features.fennetec) {
            // Inside with, this is the fennetec feature flag. For example, with the flag on and a
            // stored state of "PRINT", the print code is returned.
            when (this && getAccountValue("FENNETEC_STATE_BFF", "") == "REJECT") {
                true -> getAccountValue("posmidQrcodeRejectFennetec", "")
                false -> getAccountValue("posmidQrcodePrintFennetec", "")
            }
        }
    var pendingValue: String? = null

    /**
     * The null handler makes the listener run on the main thread, and false stops it from being
     * called at once with the current accounts.
     */
    init {
        accountStore.accountManager.addOnAccountsUpdatedListener(
            AccountsUpdateHandler(ClearSessionAction(this)),
            null,
            false
        )
    }

    companion object {
        val TAG: String = AccountRepository::class.java.simpleName
    }

    /**
     * Returns the Job so that callers can wait for the check to finish.
     */
    internal fun checkAccountsChanged(): Job =
        ApplicationScope.launch { CheckAccountsCoroutine(this@AccountRepository)() }

    fun isUserLoggedIn(): Boolean = loginState == LoginState.LOGGED_IN

    /**
     * An account counts as active only if the store has an account name for the current
     * accountType.
     */
    fun hasActiveAccount(): Boolean {
        return accountStore.getAccountName(accountType) != null
    }

    /**
     * The expiration string is logged before it is cleared. Each clear is skipped when no account
     * exists or when the value is already empty.
     */
    fun removeQrCodeToken() {
        AppLogger.instance.logInfo(
            TAG,
            "Removing QR-Code Token",
            options = LogEntry.TokenExpirationOptions(getAccountValue("posmidTokenExpirationString", ""))
        )
        setAccountValue("posmidQrcodePrintFennetec", "")
        setAccountValue("posmidQrcodeRejectFennetec", "")
        setAccountValue("posmidToken", "")
        setAccountValue("posmidTokenExpirationString", "")
    }

    /**
     * This is a substring test on the raw authorities JSON, not a parsed role list.
     */
    fun hasGluecksKindRole() = getAccountValue("authoritiesJson", "").contains("ROLE_GLUECKSKIND")

    /**
     * Returns true when there is no QR code, when the stored date cannot be parsed, or when less
     * than five minutes are left. For example, a token expiring in 4 minutes gives 240000 <
     * 300000, so the result is true.
     */
    fun isPosmidTokenExpired(): Boolean {
        if (fennetecQrCode.isNotBlank()) {
            val expirationDate = AppConfiguration2.parseDate(getAccountValue("posmidTokenExpirationString", ""))
            if (expirationDate == null) {
                AppLogger.instance.logDebug(
                    TAG,
                    "Converted expiration date for (${getAccountValue("posmidTokenExpirationString", "")}) is null!"
                )
            } else {
                // The token is considered expired 5min before the actual expiration date.
                if (expirationDate.time >= Date().time + 300000) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Unchanged values are not written, so no coroutine is launched for them.
     */
    fun setAccountValue(key: String, value: String) {
        if (hasActiveAccount()) {
            if (accountStore.getUserData(accountType, key) != value) {
                accountStore.setUserData(accountType, key, value)
                ApplicationScope.launch { EmitLoggedOutCoroutine(this@AccountRepository)() }
            }
        } else {
            AppLogger.instance.logWarning(TAG, "Can't set account data because no active account exists.")
        }
    }

    /**
     * A stored empty string is returned as it is; the default applies only when the store returns
     * null.
     */
    fun getAccountValue(key: String, defaultValue: String): String {
        return accountStore.getUserData(accountType, key) ?: defaultValue
    }

    /**
     * Returns false without submitting when there is no network, and emits NO_NETWORK_CONNECTION
     * for observers.
     */
    suspend fun setFennetecState(reject: Boolean): Boolean {
        val newState = if (reject) Credentials.REJECT else Credentials.PRINT

        if (!networkConnectionService.isConnected()) {
            AppLogger.instance.logInfo(
                TAG,
                "Setting fennetec state to ${newState.name} (kali+local) failed, no network connection.",
                options = LogEntry.LogEntryOptions(newState.name)
            )
            fennetecStateEvents.emit(ErrorType.NO_NETWORK_CONNECTION)
            return false
        }

        val result = fennetecService.submitFennetec(if (reject) Credentials.REJECT else Credentials.PRINT)

        return if (result) {
            // The local state is stored only after the submit succeeded, and fennetecQrCode reads
            // it to choose the reject or print code.
            setAccountValue("FENNETEC_STATE_BFF", newState.name)
            AppLogger.instance.logInfo(
                TAG,
                "Setting fennetec state to ${newState.name} (kali+local) succeeded",
                options = LogEntry.LogEntryOptions(newState.name)
            )
            true
        } else {
            AppLogger.instance.logWarning(
                TAG,
                "Setting fennetec state to ${newState.name} (kali+local) resulted in error",
                options = LogEntry.LogEntryOptions(newState.name)
            )
            false
        }
    }

    /**
     * A null EAN or account id is stored as an empty string. postValue delivers the new values to
     * observers on the main thread.
     */
    fun updatePaybackBinding(
        paybackAccountBindingValue: String,
        paybackMainCardEan: String?,
        paybackAccountId: String?
    ) {
        val eanToSave = paybackMainCardEan ?: ""
        val accountIdToSave = paybackAccountId ?: ""
        setAccountValue("paybackMainCardEan", eanToSave)
        setAccountValue("paybackAccountBinding", paybackAccountBindingValue)
        setAccountValue("paybackAccountId", accountIdToSave)

        paybackMainCardLiveData.postValue(eanToSave)
        paybackBindingLiveData.postValue(paybackAccountBindingValue)
    }

    /**
     * Writes the tokens straight into the store, bypassing setAccountValue. The tokens are stored
     * before the access token is parsed, so a decoding failure leaves the new tokens stored and
     * the authorities unchanged.
     */
    @Throws(JwtDecodingException::class)
    suspend fun updateTokens(accessToken: String, refreshToken: String, idToken: String) {
        withContext(Dispatchers.IO) {
            if (hasActiveAccount()) {
                accountStore.setUserData(accountType, "accessToken", accessToken)
                accountStore.setUserData(accountType, "refreshToken", refreshToken)
                accountStore.setUserData(accountType, "idToken", idToken)

                // Missing authorities claims are passed on as an empty list.
                val authorities = jwtDecoder.parse(accessToken).payload.authorities ?: emptyList()

                withContext(Dispatchers.IO) { UpdateAuthoritiesCoroutine(this@AccountRepository, authorities)() }
            } else {
                AppLogger.instance.logWarning(TAG, "Can't update tokens because no active account exists.")
            }
        }
    }

    /** Logs out when an account is signed in whose stored access token is no JWT the app can use. */
    suspend fun ensureValidToken() {
        if (loginState != LoginState.LOGGED_IN) return
        // Only JwtDecodingException marks the token as invalid; any other exception from the
        // parser propagates to the caller.
        val valid = try { jwtDecoder.parse(accessToken); true } catch (e: JwtDecodingException) { false }
        if (!valid) logout()
    }

    suspend fun logout(isUserInitiated: Boolean = false) = withContext(Dispatchers.IO) {
        // A logout the user did not start is run as a background logout.
        LogoutCoroutine(enabled = true, background = !isUserInitiated, repository = this@AccountRepository)()
    }

}
