package de.dm.meindm.android

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account2.AccountRepository
import app.account2.LoginState
import app.auth.AuthEndpointsLocalDataSource
import app.auth.AuthEndpointsRepository
import app.config.dm.DiContainer
import app.configuration.AppConfigurationRepository
import auth.addAuthRequiredHeader
import content.HttpClientFactory
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.network.auth.AuthMode
import de.dm.meindm.android.network.jwt.JwtDecodingException
import io.ktor.client.request.get
import java.net.HttpURLConnection
import java.net.URL
import jwt.JwtParser
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendServer

@RunWith(AndroidJUnit4::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer()
    private val account get() = DiContainer.resolve(AccountRepository::class)

    @Before
    fun start() {
        backend.start()
        installBrowser(app)
    }

    @After
    fun stop() {
        runBlocking { DiContainer.resolve(AuthEndpointsRepository::class).clearEndpoints() }
        backend.close()
    }


    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Signs in the way the account page and the React Native Login module do: LoginActivity.start. */
    private fun login(cancel: Boolean = false): LoginActivity {
        // They start it from their activity (the account page's, or React Native's current one).
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginActivity.start(caller)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        var authorization: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        await("authorization intent") {
            shadowOf(login).nextStartedActivityForResult?.takeIf { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
                ?.also { authorization = it } != null
        }

        // AppAuth's activity opens the browser at the authorization URL.
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authorization!!.intent).setup()
        val authorizationUrl = shadowOf(management.get()).nextStartedActivity.data!!.toString()
        if (cancel) {
            // The user closes the browser: AppAuth's activity comes back without a redirect.
            management.pause().resume()
            val result = shadowOf(management.get())
            shadowOf(login).receiveResult(authorization.intent, result.resultCode, result.resultIntent)
            shadowOf(Looper.getMainLooper()).idle()
            return login
        }
        // The browser's part: the stand-in signs in and redirects back with a code.
        val connection = URL(authorizationUrl).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        val redirect = Robolectric.buildActivity(
            RedirectUriReceiverActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location"))),
        ).create().get()
        management.newIntent(shadowOf(redirect).nextStartedActivity).resume()
        val result = shadowOf(management.get())
        shadowOf(login).receiveResult(authorization.intent, result.resultCode, result.resultIntent)
        await("login finished") { login.isFinishing }
        return login
    }

    private fun killSwitchCall(): Int = runBlocking {
        val url = DiContainer.resolve(AppConfigurationRepository::class).currentConfiguration.endpoints.killswitch.killswitch.url
        DiContainer.resolve(HttpClientFactory::class).getHttpClient().get(url) { addAuthRequiredHeader(AuthMode.ENFORCE) }.status.value
    }

    @Test
    fun loginCompletesAgainstTheStandIn() {
        login()
        val account = account
        assertEquals(LoginState.LOGGED_IN, account.loginState)
        assertEquals("1001", account.customerId)
        assertEquals(1001L, JwtParser().parse(account.accessToken).payload.customerId)
        assertTrue(account.getAccountValue("refreshToken", "").isNotBlank() && account.idToken.isNotBlank())
        assertTrue(DiContainer.resolve(AuthEndpointsLocalDataSource::class).tokenEndpointFlow.value!!.endsWith("/de/curity/token"))
    }

    @Test
    fun cancelledLoginLeavesTheAppLoggedOut() {
        login(cancel = true)
        assertEquals(LoginState.LOGGED_OUT, account.loginState)
        assertTrue(account.accessToken.isEmpty())
    }

    @Test
    fun authenticatedRequestCarriesTheBearerToken() {
        login()
        assertEquals(204, killSwitchCall())
        assertEquals("Bearer ${account.accessToken}", backend.received.last().authorization)
    }

    @Test
    fun rejectedTokenIsRefreshedOnce() {
        login()
        val before = account.accessToken
        backend.signIn.expireAccessTokens()
        backend.killSwitchLevel = "INFO"
        assertEquals(200, killSwitchCall())
        assertEquals(1, backend.signIn.refreshGrants.get())
        assertNotEquals(before, account.accessToken)
        assertEquals("Bearer ${account.accessToken}", backend.received.last().authorization)
    }

    @Test
    fun logoutEndsTheSessionOnTheServer() {
        login()
        val token = account.accessToken
        assertTrue(runBlocking { account.logout(isUserInitiated = true) })
        assertEquals(LoginState.LOGGED_OUT, account.loginState)
        assertTrue(!backend.signIn.acceptsAccessToken(token) && !account.hasActiveAccount())
    }

    @Test
    @Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
    fun reactNativeHearsTheLoginAndTheLogoutThroughLoginStatusEmitter() {
        val js = JsSide(app)
        login()
        await("EventLogin") { js.seen.any { it.startsWith("emit: EventLogin") } }
        assertEquals(listOf("resolve: ${account.accessToken}"), js.call("Login", "accessToken"))
        runBlocking { account.logout(isUserInitiated = true) }
        await("EventLogout after the login") { js.seen.dropWhile { !it.startsWith("emit: EventLogin") }.any { it.startsWith("emit: EventLogout") } }
    }

    @Test
    fun malformedTokenIsRejected() {
        assertThrows(JwtDecodingException::class.java) { JwtParser().parse("only.two") }
        assertThrows(JwtDecodingException::class.java) { JwtParser().parse("e30.e30.sig") } // no customerId
    }
}
