/*
 * Opens the store finder from a started MainActivity as StoreFinderNativeModule does. It checks
 * the URL the web view loads and how the page's answer to the pause script ends up in
 * StoreFinderRepository. A BackendServer is started before each test and closed after it. The
 * repository's store data is cleared both before and after each test, and the tenant is set back
 * to "default" after it.
 */
package de.dm.meindm.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.storefinder.StoreFinderRepository
import app.tenant.TenantManager
import de.dm.meindm.android.feature.storefinder.StoreFinderActivity
import de.dm.meindm.android.feature.storefinder.StoreFinderFragment
import de.dm.meindm.android.feature.storefinder.StoreFinderStarter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendServer

@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class StoreFinderTest {
    /**
     * A getter, so each use reads the application current at that moment.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MyDmApplication>()
    private val backend = BackendServer()

    /** A store chosen by an earlier test in this JVM (the DataStore outlives it) is forgotten first. */
    @Before
    fun start() {
        runBlocking { DiContainer.resolve(StoreFinderRepository::class).clearStoreData() }
        backend.start()
    }

    @After
    fun stop() {
        runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }
        runBlocking { DiContainer.resolve(StoreFinderRepository::class).clearStoreData() }
        backend.close()
    }


    /**
     * With tenant "100" stored, StartActivity starts MainActivity directly; that started intent is
     * then built into the returned MainActivity.
     */
    private fun mainScreen(): MainActivity {
        storeTenant("100")
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
    }

    /** Opens the store finder as StoreFinderNativeModule does and returns its page's URL. */
    private fun openStoreFinder(main: MainActivity, dan: String? = null): Pair<StoreFinderFragment, Uri> {
        // With dan null the store-finder page loads; with a dan the product availability page
        // loads.
        DiContainer.resolve(StoreFinderStarter::class).showDialog(main, dan)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(StoreFinderActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(StoreFinderActivity::class.java, intent).setup()
        val fragment = activity.get().supportFragmentManager.fragments.single() as StoreFinderFragment
        // Waits until the web view is attached and has loaded a URL.
        val loaded = awaitMain { if (fragment.isWebViewAttached) shadowOf(fragment.webView).lastLoadedUrl else null }
        assertEquals("Store finder", activity.get().supportActionBar!!.title)
        // Pausing makes the fragment evaluate the localStorage script whose callback the tests
        // then answer.
        activity.pause()
        return fragment to Uri.parse(loaded)
    }

    /** The store finder page opens; the store chosen on it is kept and is there after a restart. */
    @Test
    fun chosenStoreIsRememberedAfterARestart() {
        val main = mainScreen()
        val (fragment, page) = openStoreFinder(main)
        assertEquals("http://localhost:18080/de/storeFinder/storeFinder", page.toString().substringBefore('?'))
        // The repository was cleared before the test, so no stored store is passed on the first
        // open.
        assertEquals(null, page.getQueryParameter("setSelectedStore"))
        // The page's answer to the script run on pause: its localStorage entry.
        val web = shadowOf(fragment.webView)
        assertEquals("JSON.parse(localStorage.getItem('selectedStore'));", web.lastEvaluatedJavascript)
        // The callback gets the page's JSON as if localStorage held it; the store then appears in
        // the repository's selectedStore.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("""{"storeId":"1234","address":{"city":"Karlsruhe"}}""")
        val stored = awaitMain { DiContainer.resolve(StoreFinderRepository::class).selectedStore.value }
        assertEquals("Karlsruhe", stored.address!!.city)

        // A restart: a new repository reads what was stored.
        val restarted = StoreFinderRepository()
        assertEquals("1234", awaitMain { restarted.selectedStore.value }.storeId)
        assertEquals("1234", openStoreFinder(main).second.getQueryParameter("setSelectedStore"))
    }

    /** A product's availability page; a store without storeId is not kept; "null" from the page is ignored. */
    @Test
    fun productSearchAndStoresWithoutId() {
        val main = mainScreen()
        val (fragment, page) = openStoreFinder(main, dan = "595420")
        // Everything from "&appInfo" on is cut off, so only the page and its fixed parameters are
        // compared.
        assertEquals("http://localhost:18080/de/storeFinder/storeAvailability?productDan=595420&wt_mc=meindmapp.link.filialfinder.laufend",
            page.toString().substringBefore("&appInfo"))
        val repository = DiContainer.resolve(StoreFinderRepository::class)
        shadowOf(fragment.webView).lastEvaluatedJavascriptCallback.onReceiveValue("""{"address":{"city":"Ulm"}}""")
        shadowOf(fragment.webView).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        // There is no value to wait for, so about 20 idles with 10 ms sleeps give any stored
        // answer time to land before the check that storeId is still null.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(null, repository.getStoreIdFlow().value)
    }
}
