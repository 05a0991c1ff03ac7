/*
 * Robolectric tests of MautActivity's coupon result: open builds the activity with an
 * optionalTriggerId extra and waits for resultDelivered, and signedIn starts the main screen, logs
 * in and returns the customer id. The backend's liveShopping maps are keyed by that id, so every
 * assertion ties a coupon or an app focus report to the signed-in customer.
 * MautActivity.backPressHandler is a static hook that the test using it sets and clears again
 * itself.
 */
package de.dm.meindm.android

import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiContainer
import de.dm.meindm.android.maut.ui.MautActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The MAUT QR coupon screen (maut/ui/MautActivity). Nothing in the app starts it, so the
 * test starts it by its intent with its args (MautActivityArgs' extra), as a caller would.
 */
@RunWith(AndroidJUnit4::class)
class MautTest {
    @get:Rule
    val standIns = StandIns()

    private fun open(triggerId: String?): MautActivity {
        // A null triggerId still adds the extra, with a null value, which is how the
        // missing-trigger case is opened.
        val intent = Intent(RuntimeEnvironment.getApplication(), MautActivity::class.java).putExtra("optionalTriggerId", triggerId)
        val maut = Robolectric.buildActivity(MautActivity::class.java, intent).setup().get()
        awaitUntil("MAUT result") { maut.resultDelivered }
        return maut
    }

    private fun signedIn(): String {
        startWith()
        signIn()
        val account = DiContainer.resolve(AccountRepository::class)
        awaitUntil("logged in") { account.loginState == LoginState.LOGGED_IN }
        // The returned id is the key used to look up the backend's records for this customer.
        return account.customerId
    }

    @Test
    fun scannedQrTriggerGivesTheCouponOnceAndOkLeavesTheScreen() {
        val customerId = signedIn()
        var left = false
        // The static hook records that leaving the screen went through it.
        MautActivity.backPressHandler = { left = true }

        val first = open("spring24-qr")
        assertTrue(ScreenTexts.of(first).contains("Your coupon is ready"))
        // One trigger id is recorded for the customer after the first scan.
        assertEquals(setOf("spring24-qr"), standIns.backend.liveShopping.qrCoupons[customerId])

        val second = open("spring24-qr")
        assertTrue(ScreenTexts.of(second).contains("You already have this coupon"))
        // OK must both call the hook and finish the second screen.
        ScreenTexts.tap(second, "OK")
        assertTrue(left && second.isFinishing)
        // The hook is static, so it is cleared before other tests run in the same JVM.
        MautActivity.backPressHandler = null
    }

    @Test
    fun theMainScreenTellsMautOfEachAppFocus() {
        // Tenant and login come before the main screen starts, so its resume already has a
        // customer to report.
        storeTenant("100")
        signIn()
        val account = DiContainer.resolve(AccountRepository::class)
        awaitUntil("logged in") { account.loginState == LoginState.LOGGED_IN }
        startWith() // the main screen resumes
        val customerId = account.customerId
        // Any non-null entry for the customer counts as the report of the app focus.
        awaitUntil("app focus trigger") { standIns.backend.liveShopping.appFocus[customerId] != null }
    }

    @Test
    fun unknownOrMissingTriggerShowsNoCoupon() {
        val customerId = signedIn()
        assertTrue(ScreenTexts.of(open("other-qr")).contains("No coupon"))
        assertTrue(ScreenTexts.of(open(null)).contains("No coupon"))
        // Neither an unknown trigger nor a missing one may leave an entry for the customer.
        assertEquals(null, standIns.backend.liveShopping.qrCoupons[customerId])
    }
}
