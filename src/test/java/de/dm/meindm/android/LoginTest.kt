/*
 * Robolectric tests of the sign-in flow: each test logs in through signIn, then checks the
 * AccountRepository resolved from DiContainer and the requests recorded by the backend held in the
 * StandIns rule. The account and backend properties are getters, so each read resolves afresh
 * inside the running test rather than capturing an object when the class is built. Requests to the
 * kill switch endpoint go through the app's own HttpClientFactory client, so the Authorization
 * header that the backend records is the one the app itself attaches and refreshes.
 */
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
import com.batch.android.Batch
import app.account2.LoginState
import app.auth.AuthEndpointsLocalDataSource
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class LoginTest {
    /**
     * JUnit builds a new instance of the class for each test method, so this is the application of
     * the test that is running.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * As a JUnit rule it wraps every test method, and the backend getter below reads its backend.
     */
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend
    /**
     * A getter rather than a stored value, so every use resolves the repository from DiContainer
     * at the moment of use.
     */
    private val account get() = DiContainer.resolve(AccountRepository::class)


    /**
     * Keeps the tests reading as login() or login(cancel = true); all of the work is done by
     * signIn.
     */
    private fun login(cancel: Boolean = false): LoginActivity = signIn(cancel)

    /**
     * Blocks on the coroutine and returns only the HTTP status code of a GET to the kill switch
     * URL of the current configuration, sent with addAuthRequiredHeader(AuthMode.ENFORCE) so that
     * the header checks below have an authorized request to inspect.
     */
    private fun killSwitchCall(): Int = runBlocking {
        val url = DiContainer.resolve(AppConfigurationRepository::class).currentConfiguration.endpoints.killswitch.killswitch.url
        DiContainer.resolve(HttpClientFactory::class).getHttpClient().get(url) { addAuthRequiredHeader(AuthMode.ENFORCE) }.status.value
    }

    @Test
    fun loginCompletesAgainstTheStandIn() {
        login()
        // Copied into a local so that all the checks below read one resolved repository.
        val account = account
        assertEquals(LoginState.LOGGED_IN, account.loginState)
        assertEquals("1001", account.customerId)
        // Ties the string customerId to the token itself: the payload that JwtParser decodes must
        // name customer 1001 as well.
        assertEquals(1001L, JwtParser().parse(account.accessToken).payload.customerId)
        // Reads the refresh token through the generic key lookup with an empty default, so a
        // missing entry fails isNotBlank.
        assertTrue(account.getAccountValue("refreshToken", "").isNotBlank() && account.idToken.isNotBlank())
        // The !! fails the test when no token endpoint was stored at all.
        assertTrue(DiContainer.resolve(AuthEndpointsLocalDataSource::class).tokenEndpointFlow.value!!.endsWith("/de/curity/token"))
        // Opened again while logged in, the login screen closes.
        val again = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        // This second LoginActivity is started while already logged in; isFinishing turns true
        // once it calls finish.
        awaitUntil("the login screen to close") { again.isFinishing }
    }

    @Test
    fun cancelledLoginLeavesTheAppLoggedOut() {
        login(cancel = true)
        assertEquals(LoginState.LOGGED_OUT, account.loginState)
        // The token must be empty, not just different from before: a cancelled login stores none.
        assertTrue(account.accessToken.isEmpty())
    }

    @Test
    fun authenticatedRequestCarriesTheBearerToken() {
        login()
        // Expects 204 while killSwitchLevel is left unset; the refresh test sets it to "INFO" and
        // expects 200.
        assertEquals(204, killSwitchCall())
        // The last request the backend received is the kill switch call made just above, so it
        // must carry the current token.
        assertEquals("Bearer ${account.accessToken}", backend.received.last().authorization)
    }

    @Test
    fun rejectedTokenIsRefreshedOnce() {
        login()
        val before = account.accessToken
        // After this the stored access token is no longer accepted, so the next call needs a
        // refresh.
        backend.signIn.expireAccessTokens()
        backend.killSwitchLevel = "INFO"
        assertEquals(200, killSwitchCall())
        // Exactly one refresh grant: a single refresh followed by one retry, with no second round.
        assertEquals(1, backend.signIn.refreshGrants.get())
        assertNotEquals(before, account.accessToken)
        // The retried request carries the new token, not the expired one read into before.
        assertEquals("Bearer ${account.accessToken}", backend.received.last().authorization)
    }

    @Test
    fun logoutEndsTheSessionOnTheServer() {
        login()
        val token = account.accessToken
        // logout reports success as a Boolean, which must be true here.
        assertTrue(runBlocking { account.logout(isUserInitiated = true) })
        assertEquals(LoginState.LOGGED_OUT, account.loginState)
        // The old token must be refused by the server, and no account may remain active on the
        // device.
        assertTrue(!backend.signIn.acceptsAccessToken(token) && !account.hasActiveAccount())
    }

    @Test
    fun mainScreenReactsToTheLoginAndTheLogout() {
        val main = startWith()
        // Waiting for the logged-out state first means the changes observed below come from the
        // login.
        awaitUntil("logged-out state applied") { main.loginState == LoginState.LOGGED_OUT }
        main.bottomNavigationView.selectedItemId = R.id.navigation_cart
        val shown = mutableListOf<Int>()
        // addOnDestinationChangedListener reports the current destination at once, so shown starts
        // with the cart screen; reselecting through the start tab adds the start screen and then
        // the cart again, giving at least three ids whose last equals the first.
        main.navHostLiveData.value!!.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        login()
        // LoginStateCollector: the push profile is the customer's, and the cart tab is selected anew through the start tab.
        awaitUntil("login applied") { main.loginState == LoginState.LOGGED_IN && Batch.Profile.customId == account.customerId }
        awaitUntil("tab reselected", java.time.Duration.ofMillis(20)) { shown.size >= 3 && shown.last() == shown.first() }
        assertEquals(R.id.navigation_cart, main.bottomNavigationView.selectedItemId)
        runBlocking { account.logout(isUserInitiated = true) }
        // Logout must also clear the custom id of Batch's push profile.
        awaitUntil("logout applied") { main.loginState == LoginState.LOGGED_OUT && Batch.Profile.customId == null }
    }

    @Test
    @Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
    fun reactNativeHearsTheLoginAndTheLogoutThroughLoginStatusEmitter() {
        val js = JsSide(app)
        login()
        awaitUntil("EventLogin") { js.seen.any { it.startsWith("emit: EventLogin") } }
        // js.call returns what the JS side received, which must be exactly one resolve carrying
        // the current access token.
        assertEquals(listOf("resolve: ${account.accessToken}"), js.call("Login", "accessToken"))
        runBlocking { account.logout(isUserInitiated = true) }
        // dropWhile skips everything before the login event, so only a logout event after the
        // login counts.
        awaitUntil("EventLogout after the login") { js.seen.dropWhile { !it.startsWith("emit: EventLogin") }.any { it.startsWith("emit: EventLogout") } }
    }

    @Test
    fun malformedTokenIsRejected() {
        // "only.two" has two dot-separated parts instead of three, so parsing must fail.
        assertThrows(JwtDecodingException::class.java) { JwtParser().parse("only.two") }
        assertThrows(JwtDecodingException::class.java) { JwtParser().parse("e30.e30.sig") } // no customerId
    }
}
