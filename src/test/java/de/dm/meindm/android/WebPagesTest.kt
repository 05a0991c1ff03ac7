package de.dm.meindm.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dm.meindm.android.webview.WebViewActivity
import de.dm.meindm.android.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WebPagesTest {

    private fun <T> awaitMain(check: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** Job 1: the web view, started with the extras DmPageBrowser's openUnauthenticated passes. */
    @Test
    fun webViewLoadsThePageWithItsSessionParameters() {
        val page = "http://localhost:18080/de/content/help"
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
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
}
