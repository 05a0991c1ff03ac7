/*
 * Turns an AppAuth token response into a stored account and reports the outcome through the view
 * model's state. invoke builds two callbacks and hands them, with the access token, to
 * TokenValidationCoroutine on the IO dispatcher, which decides which callback runs. The
 * valid-token path checks both tokens, parses the access token, and decodes the ID token's
 * payload. It then saves the account with its tokens as extra data, sets the login state, and
 * either marks the flow finished or stores an error for the UI.
 */
package app.login

import app.account2.AccountRepository
import app.account2.InvokeCallbackCoroutine
import app.account2.LoginState
import app.logging.AppLogger
import auth2.AccountCreationError
import auth2.TokenValidationCoroutine
import app.coroutines.ApplicationScope
import de.dm.meindm.android.welmeto.AccountAlreadyExistsException
import de.dm.meindm.android.welmeto.CannotRemoveAccountException
import de.dm.meindm.android.welmeto.NoAccountCreatedForThisNameException
import de.dm.meindm.android.network.jwt.IdToken
import kotlinx.coroutines.Dispatchers
import de.dm.meindm.android.network.jwt.JwtDecodingException
import de.dm.meindm.android.network.login.AccountData
import json.JsonProvider
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import java.util.TreeMap
import net.openid.appauth.TokenResponse

class CreateAccountCoroutine(
    private val viewModel: AuthViewModel,
    private val authResponse : TokenResponse
) {
    suspend operator fun invoke() {
        val onValidToken: suspend () -> Unit = {
            val accessToken = authResponse.accessToken
            val refreshToken = authResponse.refreshToken

            if (accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()) {
                viewModel.handleError(Exception("Access and/or refresh token null or empty"))
            } else {
                val jwtApi = viewModel.tabsLazy.value
                // The parsed access token supplies the customerId and authorities stored with the
                // account below.
                val jwt = jwtApi.parse(accessToken)

                val idToken = authResponse.idToken
                val payloadString = idToken.toString()
                // Splitting "h.p.s" yields three parts; trailing empty parts are dropped, so
                // "h.p.s." also yields three, while "h.p" yields two and fails the check below.
                val payloadSegment = payloadString.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()

                // Unlike the blank-token case, a malformed ID token is thrown rather than passed
                // to handleError.
                if (payloadSegment.size != 3) {
                    throw JwtDecodingException("Received invalid token part count!")
                } else {
                    val idTok =
                        try {
                            // Only the middle segment, the payload, is decoded and parsed into
                            // IdToken; a payload that does not parse is rethrown as
                            // JwtDecodingException with the cause kept.
                            JsonProvider.json().decodeFromString<IdToken>(jwtApi.decodeSegment(payloadSegment[1]))
                        } catch (e: SerializationException) {
                            throw JwtDecodingException("Payload not parsable!", e)
                        }

                    val email = idTok.email
                    val customerId = jwt.payload.customerId
                    // Authorities are stored as a JSON string because the extra data map holds
                    // only strings.
                    val authorities = JsonProvider.json().encodeToString(jwt.payload.authorities)

                    val timeNow = System.currentTimeMillis()
                    // The current time is divided by 1000 to give seconds, the unit JWT uses for
                    // iat and exp, so the three values can be compared in the log.
                    AppLogger.debug(
                        app.login.AuthViewModel.Companion.TAG,
                        "IdToken debug data (iat=${idTok.iat}, exp=${idTok.exp}, now=${timeNow / 1000})"
                    )

                    val accountData = AccountData(
                        email, customerId, authorities, accessToken, refreshToken, idToken
                    )

                    // null when the account was created, otherwise the error to show
                    val createdOk = run {
                        val customerAccountService = viewModel.customerAccountService

                        // A TreeMap keeps the keys sorted; the idToken entry is added only when
                        // the ID token is present.
                        val extraData = TreeMap<String, String>().apply {
                            put("customerId", accountData.customerId.toString())
                            put("accessToken", accountData.accessToken)
                            put("refreshToken", accountData.refreshToken)
                            accountData.idToken?.let { put("idToken", it) }
                            put("authoritiesJson", accountData.authorities)
                        }

                        val loginResult = customerAccountService.accountStore.createAccount(
                            accountData.email,
                            customerAccountService.accountType,
                            extraData
                        )

                        // On success the login state becomes LOGGED_IN and the callback coroutine
                        // is launched in ApplicationScope without being awaited, so this method
                        // does not wait for it.
                        loginResult.onSuccess {
                            customerAccountService.loginStateLiveData.value = LoginState.LOGGED_IN
                            ApplicationScope.launch {
                                InvokeCallbackCoroutine(
                                    customerAccountService
                                )()
                            }
                        }

                        // On failure the login state becomes LOGGED_OUT; three known exceptions
                        // map to their own AccountCreationError, and any other exception is logged
                        // and becomes ACCOUNT_CLIENT_OTHER.
                        val loginError = loginResult.exceptionOrNull()?.let { e ->
                            customerAccountService.loginStateLiveData.value = LoginState.LOGGED_OUT

                            when (e) {
                                is AccountAlreadyExistsException -> AccountCreationError.ACCOUNT_ALREADY_EXISTS
                                is NoAccountCreatedForThisNameException -> AccountCreationError.NO_ACCOUNT_CREATED_FOR_THIS_NAME
                                is CannotRemoveAccountException -> AccountCreationError.CANNOT_REMOVE_ACCOUNT
                                else -> {
                                    AppLogger.logError(
                                        AccountRepository.TAG,
                                        "Error occurred during account creation.",
                                        e
                                    )
                                    AccountCreationError.ACCOUNT_CLIENT_OTHER
                                }
                            }
                        }

                        loginError
                    }

                    val state = viewModel.mutableState
                    // Success sets finished, so toViewState yields FinishActivity; failure only
                    // sets loginError, so the screen stays open and toViewState yields ShowError.
                    if (createdOk == null) {
                        state.update { it.copy(finished = true, success = true) }
                    } else {
                        AppLogger.logError(
                            app.login.AuthViewModel.Companion.TAG,
                            "Create account failed for ${accountData.customerId}."
                        )
                        state.update { it.copy(loginError = createdOk) }
                    }
                }
            }
        }

        // Runs instead of onValidToken when TokenValidationCoroutine rejects the access token.
        val onInvalidToken: suspend () -> Unit = {
            viewModel.handleError(Exception("AppAuth token request results in JWT error."))
        }

        // Validation runs on the IO dispatcher, and invoke suspends until validate returns.
        withContext(Dispatchers.IO) {
            TokenValidationCoroutine(authResponse.accessToken, viewModel.accessTokenResponseHandler, onInvalidToken, onValidToken).validate()
        }
    }
}
