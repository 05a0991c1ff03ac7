/*
 * Checks that the sync start, run as a new process would run it, enqueues the QR token worker, and
 * that the worker stores a fresh token and print string for the signed-in customer. The test signs
 * in, empties the stored token, resets WorkManager's default instance and runs the sync start
 * again, then polls the account until a token appears and the unique work is back in ENQUEUED.
 */
package de.dm.meindm.android

import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiContainer
import de.dm.meindm.android.posmid.PosmidTokenUpdateWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The QR token worker, enqueued by the Application's start like the other sync workers (WorkersTest). */
@RunWith(AndroidJUnit4::class)
class QrTokenWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend

    @Before
    fun tenant() = storeTenant("100")
    private val account get() = DiContainer.resolve(AccountRepository::class)

    /** A new process's start of the sync work (see WorkersTest). */
    private fun startSyncServicesInAFreshProcess() {
        // Clearing the static default instance and the delegate lets startSyncServices set
        // WorkManager up anew, as a cold process start would.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        MyDmApplication.startSyncServices(app as MyDmApplication)
    }

    private fun work(): WorkInfo? =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(PosmidTokenUpdateWorker.TAG).get().singleOrNull()

    @Test
    fun workerFetchesANewQrTokenForTheSignedInCustomer() {
        signIn()
        awaitUntil("logged in") { account.loginState == LoginState.LOGGED_IN }
        // With the token emptied, a non-empty token later can only come from the worker.
        account.setAccountValue("posmidToken", "")
        startSyncServicesInAFreshProcess()
        awaitUntil("the worker's token") { account.getAccountValue("posmidToken", "").isNotEmpty() }
        assertTrue(account.getAccountValue("posmidQrcodePrintFennetec", "").startsWith("1001;"))
        awaitUntil("the worker's next period") { work()?.state == WorkInfo.State.ENQUEUED }
        assertEquals(0, work()!!.runAttemptCount)
    }
}
