package de.dm.meindm.android

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.app.Activity
import android.net.Uri
import android.os.Looper
import app.auth.AuthEndpointsRepository
import app.config.dm.DiContainer
import app.tenant.TenantManager
import identity.UuidStore
import kotlinx.coroutines.runBlocking
import de.dm.meindm.android.login.LoginActivity
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendServer

/** A browser app on the device, as LoginActivity and AppAuth look for one. */
fun installBrowser(context: Context) {
    val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
    val pm = shadowOf(context.packageManager)
    pm.installPackage(PackageInfo().apply {
        packageName = browser.packageName
        versionName = "1.0"
        signatures = arrayOf(Signature("0102"))
        applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
    })
    pm.addActivityIfNotPresent(browser)
    pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE)
        addDataScheme("http"); addDataScheme("https")
    })
}

/** Runs the main looper until [condition] holds (10 s at most), moving its clock on by [advance] each round. */
fun awaitUntil(what: String, advance: java.time.Duration = java.time.Duration.ZERO, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        if (advance.isZero) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(advance)
        Thread.sleep(10)
    }
}

/** Runs the main looper until [check] gives a value (10 s at most) and returns it. */
fun <T> awaitMain(check: () -> T?): T {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        check()?.let { return it }
        Thread.sleep(10)
    }
    error("timed out")
}

/**
 * Stores [tenant] as the country list does and waits until the tenant flow has it (the flow reads
 * the preferences store asynchronously), so that a start right after sees it. As after an earlier
 * start, the first-start flag that the app's start set with the app's id is cleared (StartActivity).
 */
fun storeTenant(tenant: String) {
    DiContainer.resolve(UuidStore::class).getPreferences().edit().putBoolean("PREF_FIRST_START", false).commit()
    val tenantManager = DiContainer.resolve(TenantManager::class)
    runBlocking { tenantManager.setTenant(tenant) }
    awaitUntil("tenant $tenant") { tenantManager.getTenantOrDefault() == tenant }
}

/**
 * Signs in at the sign-in stand-in the way the account page and the React Native Login module do
 * (LoginActivity.start), with the browser of [installBrowser]; [cancel] closes the browser instead.
 */
fun signIn(cancel: Boolean = false, loginIntent: Intent? = null): LoginActivity {
    // They start it from their activity (the account page's, or React Native's current one);
    // [loginIntent] is the one a screen under test started.
    val intent = loginIntent ?: Robolectric.buildActivity(Activity::class.java).setup().get().let { caller ->
        LoginActivity.start(caller)
        shadowOf(caller).nextStartedActivity
    }
    val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    var authorization: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
    awaitUntil("authorization intent") {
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
    awaitUntil("login finished") { login.isFinishing }
    return login
}

/** A later start (tenant 100): StartActivity forwards [intent] (a link) to MainActivity, which is started and settles. */
fun startWith(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
    storeTenant("100")
    val start = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
    val next = shadowOf(start).nextStartedActivity
    assertEquals(MainActivity::class.java.name, next.component?.className)
    val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
    return main
}

/**
 * The stand-ins around a test: the backend (with the sign-in server) started and a browser installed
 * before it; after it the backend closed and the stored tenant and sign-in endpoints forgotten, as the
 * stores outlive a test in this JVM.
 */
class StandIns : ExternalResource() {
    val backend = BackendServer()

    override fun before() {
        backend.start()
        installBrowser(RuntimeEnvironment.getApplication())
    }

    override fun after() {
        runBlocking {
            DiContainer.get(TenantManager::class).setTenant("default")
            DiContainer.resolve(AuthEndpointsRepository::class).clearEndpoints()
        }
        backend.close()
    }
}
