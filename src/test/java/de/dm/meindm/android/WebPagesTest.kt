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
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthEndpointsRepository
import app.config.dm.DiContainer
import app.tenant.TenantManager
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.webview.WebViewActivity
import de.dm.meindm.android.webview.WebViewFragment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendServer

@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class WebPagesTest {
    private val app get() = ApplicationProvider.getApplicationContext<MyDmApplication>()
    private val backend = BackendServer()

    @Before
    fun start() { backend.start() }

    @After
    fun stop() {
        runBlocking { DiContainer.resolve(AuthEndpointsRepository::class).clearEndpoints() }
        runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }
        backend.close()
    }

    private fun <T> awaitMain(check: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** The app started to its main screen (tenant 100), with React Native's JS side bound to it. */
    private fun mainScreen(): Pair<MainActivity, JsSide> {
        runBlocking { DiContainer.get(TenantManager::class).setTenant("100") }
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main to JsSide(app).apply { resume(main) }
    }

    /** Signs in against the sign-in stand-in the way LoginTest does (LoginActivity.start, a browser app). */
    private fun login() {
        installBrowser(app)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginActivity.start(caller)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val authorization = awaitMain {
            shadowOf(login).nextStartedActivityForResult?.takeIf { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
        }
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authorization.intent).setup()
        val connection = URL(shadowOf(management.get()).nextStartedActivity.data!!.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val redirect = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")))).create().get()
        management.newIntent(shadowOf(redirect).nextStartedActivity).resume()
        val result = shadowOf(management.get())
        shadowOf(login).receiveResult(authorization.intent, result.resultCode, result.resultIntent)
        awaitMain { login.isFinishing.takeIf { it } }
    }

    /** Job 1: the web view, started with the extras DmPageBrowser's openUnauthenticated passes. */
    @Test
    fun webViewLoadsThePageWithItsSessionParameters() {
        val page = "http://localhost:18080/de/content/help"
        val intent = Intent(app, WebViewActivity::class.java)
            .putExtra("uri", page).putExtra("webViewTitle", "Help")
            .putExtra("ignoreSslErrors", false).putExtra("readDmStoreData", false)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("WEB_VIEW") as WebViewFragment
        val loaded = awaitMain { if (fragment.isWebViewAttached) shadowOf(fragment.webView).lastLoadedUrl else null }
        val uri = Uri.parse(loaded)
        assertEquals(page, loaded.substringBefore('?'))
        assertEquals("store-app", uri.getQueryParameter("src"))
        assertEquals("false", uri.getQueryParameter("appLogin"))
        assertNotNull(uri.getQueryParameter("appInfo"))
        assertEquals("Help", activity.title)
        assertEquals(WebView::class.java, fragment.webView.javaClass)
    }

    /** Job 4: JS's PDFModule.showPDF downloads the signed-in customer's PDF and hands it to a viewer. */
    @Test
    fun pdfIsDownloadedAndHandedToAViewer() {
        login()
        val (main, js) = mainScreen()
        val url = "http://localhost:18080/de/documents/receipt-7.pdf"
        assertEquals(listOf("resolve: null"), js.call("PDFModule", "showPDF", """["$url", "receipt-7"]"""))
        val viewer = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        assertEquals("content://de.dm.meindm.android.provider/pdf_documents/receipt-7.pdf", viewer.data.toString())
        assertTrue(viewer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val file = File(app.cacheDir, "pdf-documents/receipt-7.pdf")
        assertTrue(file.readText(Charsets.ISO_8859_1).let { it.startsWith("%PDF-") && "(receipt-7)" in it })
    }

    /** A signed-out customer gets no document: the download is refused and nothing is opened. */
    @Test
    fun pdfOfASignedOutCustomerIsNotShown() {
        val (main, js) = mainScreen()
        assertEquals(listOf("reject: ERR_PDF_CAN_NOT_BE_DOWNLOADED Could not download pdf with name r1"),
            js.call("PDFModule", "showPDF", """["http://localhost:18080/de/documents/r1.pdf", "r1"]"""))
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
