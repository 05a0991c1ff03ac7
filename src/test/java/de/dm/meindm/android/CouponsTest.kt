/*
 * Checks the coupon sync end to end against an HttpServer on localhost:18080. Before each test a
 * fresh CouponsBackend is mounted on that server and seeded with two coupons, 1001 and 2001. Each
 * test then drives the CouponService resolved from DiContainer and asserts two things: what the
 * backend recorded and what the service's couponDao stored. The server must be bound and started
 * before a test runs. Teardown stops it and puts the tenant back to "default", so no test inherits
 * another's server or tenant.
 */
package de.dm.meindm.android

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.config.dm.DiContainer
import backend.CouponsBackend
import com.sun.net.httpserver.HttpServer
import coupons.CouponService
import de.dm.meindm.android.couponing.CouponActivationException
import de.dm.meindm.android.couponing.CouponUpdateWorker
import errorcodes.ErrorCode
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.tenant.TenantManager

/**
 * Runs under Robolectric through AndroidJUnit4, so the application object and the main looper are
 * simulated inside the JVM.
 */
@RunWith(AndroidJUnit4::class)
class CouponsTest {
    private val app = RuntimeEnvironment.getApplication() as MyDmApplication
    /**
     * JUnit 4 makes a new instance of the class per test, so coupons that one test adds or expires
     * never reach the next one.
     */
    private val backend = CouponsBackend()
    private lateinit var server: HttpServer
    /**
     * A getter, not a stored value, so each use asks DiContainer again instead of keeping the
     * first instance it resolved.
     */
    private val coupons get() = DiContainer.resolve(CouponService::class)

    @Before
    fun startBackend() {
        // The order is create, mount, start and then seed, so the backend already has the server
        // when the app's first request can arrive.
        server = bindStandInPort()
        backend.mount(server)
        server.start()
        // The tests below rely on these ids. 1001 carries the saving value "10 %". 2001 is added
        // without one.
        backend.addDmCoupon("1001", "10 % on hair care", "10 %")
        backend.addPaybackCoupon("2001", "10x PAYBACK points")
    }

    @After
    fun stopBackend() {
        // A delay of zero closes the listener at once, so the next test's bindStandInPort finds
        // the port free sooner.
        server.stop(0)
        // Runs inside runBlocking because setTenant is called from a coroutine here.
        runBlocking { DiContainer.get(TenantManager::class).setTenant("default") }
    }

    /** The stand-in port, waiting while another test run on this machine still holds it. */
    private fun bindStandInPort(): HttpServer {
        // The deadline is 60 s. With 200 ms pauses that allows roughly 300 bind attempts; after
        // that the last BindException is rethrown.
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            try {
                // A backlog of 0 makes HttpServer use the system default.
                return HttpServer.create(InetSocketAddress("localhost", 18080), 0)
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    /**
     * Polls condition for up to 10 s of wall time and idles the main looper before each new check,
     * so posted callbacks can run. The 10 ms real sleep gives background threads time to progress.
     * On timeout it throws IllegalStateException naming what.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun couponListLoadsFromTheBackendIntoTheDatabase() = runBlocking {
        assertTrue(coupons.updateCoupons(force = true))
        // associateBy keeps the last row for a repeated couponId. The key-set check below still
        // expects exactly the two seeded ids.
        val stored = coupons.coupons().associateBy { it.couponId }
        assertEquals(setOf("1001", "2001"), stored.keys)
        assertTrue(stored.getValue("1001").isDmCoupon())
        assertEquals("10 %", stored.getValue("1001").getSavingValue())
        assertTrue(stored.getValue("2001").isPaybackCoupon())
        // Looks up details by coupon code and expects exactly one result, carrying the same code
        // back.
        assertEquals(listOf("DM-1001"), coupons.couponDetails(listOf("DM-1001")).map { it.couponCode })
    }

    @Test
    fun databaseKeepsRowsOfKnownCouponsAndDropsWithdrawnOnes() = runBlocking {
        coupons.updateCoupons(force = true)
        // The database id is remembered so that the second sync can be shown to update this row in
        // place rather than replace it.
        val firstId = coupons.couponDao.getByCouponId("1001")!!.couponDbId
        backend.expire("2001")
        backend.addDmCoupon("1002", "2 EUR off baby food", "2 EUR")
        coupons.updateCoupons(force = true)
        // The ids are sorted because the order returned by coupons() is not asserted.
        assertEquals(listOf("1001", "1002"), coupons.coupons().map { it.couponId }.sorted())
        assertEquals(firstId, coupons.couponDao.getByCouponId("1001")!!.couponDbId)
    }

    @Test
    fun activationMarksTheCouponActivatedInBackendAndApp() = runBlocking {
        coupons.updateCoupons(force = true)
        coupons.activate("1001")
        assertTrue(backend.isActivated("1001"))
        assertTrue(coupons.couponDao.getByCouponId("1001")!!.active)
        // a later sync keeps it activated, as the backend now reports it
        coupons.updateCoupons(force = true)
        assertTrue(coupons.couponDao.getByCouponId("1001")!!.active)
    }

    @Test
    fun refusedActivationGivesTheBackendsErrorCode() = runBlocking {
        coupons.updateCoupons(force = true)
        backend.expire("1001")
        // If activate succeeds, refused is null and the cast below throws, which fails the test.
        val refused = runCatching { coupons.activate("1001") }.exceptionOrNull()
        assertEquals(ErrorCode.CAM_00012, (refused as CouponActivationException).errorCode)
        // A refusal must leave both sides unchanged: not activated in the backend and inactive in
        // the stored row.
        assertFalse(backend.isActivated("1001"))
        assertFalse(coupons.couponDao.getByCouponId("1001")!!.active)
    }

    @Test
    fun startSyncServicesEnqueuesTheCouponWorkerWhichFillsTheDatabase() {
        // What work-testing's WorkManagerTestInitHelper does: a fresh WorkManager for this app
        // (its own database is not read on the main thread, so its tasks run on one background thread;
        // a plain pool: newSingleThreadExecutor's wrapper shuts the pool down once it is collected, while
        // this WorkManager's callbacks may still run in a later test)
        val background = Executors.newFixedThreadPool(1) { Thread(it, "coupons-test-work").apply { isDaemon = true } }
        // Reflection clears WorkManagerImpl's static default instance, and the delegate is cleared
        // too. Without this, initialize would throw because a WorkManager already exists from the
        // app or an earlier test.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        // Both the executor and the task executor use the single daemon thread created above.
        WorkManager.initialize(app, Configuration.Builder().setExecutor(background).setTaskExecutor(background).build())

        MyDmApplication.startSyncServices(app)

        // get() blocks on the future. Exactly one unique work entry must exist under the worker's
        // name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(CouponUpdateWorker.WORK_NAME).get()
        assertEquals(1, work.size)
        assertTrue(work.single().state in setOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
        // The device reports its network to the callbacks WorkManager registered for the constraint
        await("coupons stored by the worker") {
            // The network is reported on every poll, not once, because WorkManager may register
            // its callbacks after the first report.
            reportNetwork()
            runBlocking { coupons.coupons().size == 2 }
        }
    }

    @Test
    @Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
    fun reactNativeModuleActivatesAndTheMainScreenShowsARefusal() {
        runBlocking { coupons.updateCoupons(force = true) }
        val js = JsSide(app).apply { resume(startWith()) }

        // The bridge's promise outcomes come back as strings. A successful activation resolves
        // with true.
        assertEquals(listOf("resolve: true"), js.call("Coupons", "activateCoupon", """["1001"]"""))
        assertTrue(backend.isActivated("1001"))

        // 1003 is synced first and then expired on the backend, so the app still lists it but the
        // backend refuses to activate it.
        backend.addDmCoupon("1003", "Short-lived", "1 EUR")
        runBlocking { coupons.updateCoupons(force = true) }
        backend.expire("1003")
        // The promise rejects with a generic code and message. The backend's error code shows up
        // only in the dialog checked next.
        assertEquals(listOf("reject: E_UNSPECIFIED_ERROR Coupon activation failed"), js.call("Coupons", "activateCoupon", """["1003"]"""))
        await("the refusal") { ShadowDialog.getShownDialogs().any { "The coupon could not be activated (CAM_00012)." in ScreenTexts.of(it.window!!.decorView) } }
    }

    /**
     * Gives the active network the internet, validated and not-restricted capabilities, then calls
     * onAvailable and onCapabilitiesChanged on every registered callback. It returns without doing
     * anything when there is no active network.
     */
    private fun reportNetwork() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork ?: return
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        }
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, capabilities)
        }
    }
}
