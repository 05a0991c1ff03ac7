package de.dm.meindm.android

import android.content.Intent
import android.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account2.AccountRepository
import app.config.dm.DiContainer
import de.dm.meindm.android.msc.MscActivity
import mscui.MscViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * Self-checkout (msc/MscActivity over the mscui SDK stand-in). Nothing in the app starts the
 * activity, so the test starts it from its manifest entry with its extra, as a caller would.
 */
@RunWith(AndroidJUnit4::class)
class SelfCheckoutTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend

    @Before
    fun tenant() = storeTenant("100")

    private fun open(): ActivityController<MscActivity> =
        Robolectric.buildActivity(MscActivity::class.java, Intent(app, MscActivity::class.java).putExtra("ARG_UC_CONTROLLER_ID", "uc-1")).setup()

    private fun signedIn() {
        signIn()
        awaitUntil("logged in") { DiContainer.resolve(AccountRepository::class).isUserLoggedIn() }
    }

    @Test
    fun signedInCustomerChoosesAStoreAndLeavesThroughTheCloseDialog() {
        signedIn()
        val msc = open().get()
        compose.onNodeWithText("Lindenallee 12 (915)").performClick()
        compose.waitForIdle()
        assertEquals("915", ViewModelProvider(msc)[MscViewModel::class.java].mscStoreInfo?.storeNumber)
        assertEquals(Color.TRANSPARENT, msc.window.statusBarColor)

        // In the store, back asks first; "Stay" keeps the customer there, "Leave" closes through the SDK.
        msc.onBackPressed()
        compose.onNodeWithText("Stay").performClick()
        compose.waitForIdle()
        assertFalse(msc.isFinishing)
        msc.onBackPressed()
        compose.onNodeWithText("Leave").performClick()
        awaitUntil("closed") { msc.isFinishing }
    }

    @Test
    fun loginIsAskedForUntilTheCustomerIsSignedIn() {
        val controller = open()
        compose.onNodeWithText("Please log in to use self-checkout.").assertExists()
        compose.onNodeWithText("I have logged in").performClick()
        compose.onNodeWithText("Please log in to use self-checkout.").assertExists()

        // Signed in elsewhere meanwhile: back on the screen, the stores are offered; back there leaves at once.
        controller.pause()
        signedIn()
        controller.resume()
        compose.onNodeWithText("Am Marktplatz 3 (185)").assertExists()
        controller.get().onBackPressed()
        assertTrue(controller.get().isFinishing)
    }
}
