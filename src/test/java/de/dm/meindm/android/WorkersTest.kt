package de.dm.meindm.android

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.config.dm.DiContainer
import app.datasource.killSwitchDataStore
import backend.RemoteConfigBackend
import config.RemoteConfigService
import com.sun.net.httpserver.HttpServer
import de.dm.meindm.android.killswitch.background.KillSwitchWorker
import de.dm.meindm.android.killswitch.datastore.KillSwitch.KillSwitchProto
import killswitch.KillSwitchChecker
import killswitch.KillSwitchLevel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The Application's start enqueues the sync workers; each runs once and does its fetch. */
@RunWith(AndroidJUnit4::class)
class WorkersTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        private val killSwitchCalls = AtomicInteger()
        private var server: HttpServer? = null
        private val remoteConfig = RemoteConfigBackend().apply { values["welcomeText"] = "Hallo" }

        /** Binds the tenant config's port, waiting a while for another run on this machine to free it. */
        private fun bind(): HttpServer {
            val end = System.currentTimeMillis() + 120_000
            while (true) {
                try {
                    return HttpServer.create(InetSocketAddress("127.0.0.1", 18080), 0)
                } catch (e: java.net.BindException) {
                    if (System.currentTimeMillis() > end) throw e
                    Thread.sleep(500)
                }
            }
        }

        /** Before the first Application start: each tenant's kill switch path answers INFO. */
        @BeforeClass @JvmStatic
        fun startServer() {
            server = bind().apply {
                createContext("/") { exchange ->
                    if (!exchange.requestURI.path.endsWith("/killswitch/killswitch/url")) {
                        exchange.sendResponseHeaders(404, -1)
                        return@createContext
                    }
                    killSwitchCalls.incrementAndGet()
                    val body = """{"level":"INFO"}""".toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                }
                remoteConfig.mount(this)
                start()
            }
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop(0)
        }
    }

    /**
     * Robolectric keeps one JVM for all tests, and WorkManager's singleton with it: a new process
     * would start without one. So the test drops it (a private static of WorkManagerImpl) and runs
     * the Application's start of the sync work again on this test's Application.
     */
    @Before
    fun startSyncServicesInAFreshProcess() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        MyDmApplication.startSyncServices(app as MyDmApplication)
    }

    @After
    fun resetStores() = runBlocking {
        app.killSwitchDataStore.updateData { KillSwitchProto.getDefaultInstance() }
        Unit
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun uniqueWork(name: String): WorkInfo? =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().singleOrNull()

    @Test
    fun killSwitchWorkerRunsOnceAtStartAndFetches() {
        val checker = DiContainer.resolve(KillSwitchChecker::class)
        await("kill switch INFO from the worker's fetch") { checker.killSwitchState.value?.level == KillSwitchLevel.INFO }
        assertTrue(killSwitchCalls.get() >= 1)
        // Periodic work that ran goes back to ENQUEUED, next due one period later.
        await("the worker's next period") {
            uniqueWork(KillSwitchWorker.TAG)?.let {
                it.state == WorkInfo.State.ENQUEUED && it.nextScheduleTimeMillis > System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10)
            } == true
        }
        assertEquals(0, uniqueWork(KillSwitchWorker.TAG)!!.runAttemptCount)
    }

    @Test
    fun remoteConfigWorkerFetchesAtStart() {
        val service = DiContainer.resolve(RemoteConfigService::class)
        await("remote config from the worker's fetch") { service.values["welcomeText"] == "Hallo" }
        assertTrue(remoteConfig.fetches.get() >= 1)
    }
}
