/*
 * Reopens the handler's pendingUrl, but only for LoggedIn results whose resultCode contains
 * "loginResultCode".
 */
package deeplink

import app.account2.LoginResult
import kotlinx.coroutines.flow.FlowCollector

class LoginResultCollector(private val deepLinkHandler: DeepLinkHandler) : FlowCollector<LoginResult> {

    override suspend fun emit(value: LoginResult) {
        if (value is LoginResult.LoggedIn && value.resultCode.contains("loginResultCode")) {
            deepLinkHandler.openDeepLink(deepLinkHandler.pendingUrl)
        }
    }
}
