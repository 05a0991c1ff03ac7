/*
 * Tests the signed-in customer's code screen, its receipt switch, the newsletter link and the
 * renewal of the identification token, each against the backend held by the StandIns rule. Each
 * test starts with tenant "100" stored and usually signs in before it opens MainActivity. Screen
 * content is read from the Compose semantics tree: the view-based findNode walks the window's
 * views down to each Compose root, and the node-based findNode searches that root's unmerged tree
 * depth-first. The tests then poll with awaitUntil or awaitMain until the screen, the account
 * values or the backend's records reach the expected state.
 */
package de.dm.meindm.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiContainer
import app.customer.BffCustomerRepository
import de.dm.meindm.android.bffcustomer.models.error.BffCustomerResponseNoPosmisException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class AccountTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val standIns = StandIns()
    /**
     * Both are getters, so each access reads the rule's current backend and resolves the
     * repository from DiContainer again instead of caching one instance.
     */
    private val backend get() = standIns.backend
    private val account get() = DiContainer.resolve(AccountRepository::class)
    /**
     * Passed as awaitUntil's second argument in the waits on screen content; the sign-in wait
     * leaves it out.
     */
    private val tick = Duration.ofMillis(50)

    /**
     * Runs before each test, so every test starts with tenant "100" stored.
     */
    @Before
    fun tenant() = storeTenant("100")

    /** MainActivity opened with the customer code link, as StartActivity hands it on (tenant 100). */
    private fun openCustomerCode(): MainActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dm://customercode"))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The half-second idle runs posted and delayed main-looper work, so the link's navigation
        // has finished before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return main
    }

    /** Signs in and waits until the account is stored (the login state follows the login screen's end). */
    private fun signInCustomer() {
        signIn()
        awaitUntil("logged in") { account.loginState == LoginState.LOGGED_IN }
    }

    /**
     * Null until a screen text starting with "1001;" appears, which is why the tests poll it for
     * non-null; a text like "Customer number 1001" does not match.
     */
    private fun qrCode(main: MainActivity): String? = ScreenTexts.of(main).firstOrNull { it.startsWith("1001;") }

    /** The text of the QR image the screen shows. */
    private fun shownQrImage(main: MainActivity): String = ScreenTexts.qrImageText(
        findNode(main.window.decorView) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("QR code of your customer code") == true }!!)

    /**
     * Both conditions are required, so a node that only mentions "No paper receipt" without a
     * toggle state is not taken; the trailing !! fails the test when no such node exists.
     */
    private fun receiptSwitch(main: MainActivity): SemanticsNode = findNode(main.window.decorView) {
        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("No paper receipt") == true &&
            it.config.getOrNull(SemanticsProperties.ToggleableState) != null
    }!!

    /**
     * Depth-first and first match wins: at a Compose root view the semantics tree is searched
     * before the view's children. The unmerged tree keeps each node's own properties, so the exact
     * node carrying a description is returned, not a parent that merged it.
     */
    private fun findNode(view: View, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (view is ViewRootForTest) findNode(view.semanticsOwner.unmergedRootSemanticsNode, match)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) findNode(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Pre-order: a node is checked before its children, so the outermost matching node is
     * returned.
     */
    private fun findNode(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { findNode(it, match) }

    @Test
    fun customerCodeShowsTheSignedInCustomersQrCode() {
        signInCustomer()
        val main = openCustomerCode()
        awaitUntil("the QR code", tick) { qrCode(main) != null }
        // The !! fails the test if the navigation host has not been published yet.
        assertEquals(R.id.customerCodeFragment, main.navHostLiveData.value!!.currentDestination?.id)
        // The stand-in's QR code carries the customer id, the POSMID token and the receipt choice.
        assertTrue(qrCode(main)!!.endsWith(";PRINT"))
        // The QR image encodes the same content, starting with the customer id.
        assertEquals(qrCode(main), shownQrImage(main))
        // The content description spells the number digit by digit, so the match uses "1 0 0 1"
        // rather than "1001".
        assertTrue(findNode(main.window.decorView) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Customer number 1 0 0 1") == true } != null)
    }

    @Test
    fun receiptSwitchIsStoredByTheBackendAndShownAfterAReload() {
        signInCustomer()
        val main = openCustomerCode()
        awaitUntil("the QR code", tick) { qrCode(main) != null }
        // With the code still ending in ";PRINT", the switch starts Off; after a reject choice the
        // test expects it On.
        assertEquals(ToggleableState.Off, receiptSwitch(main).config[SemanticsProperties.ToggleableState])

        // Invokes the node's click action directly, as a tap on the switch would.
        receiptSwitch(main).config[SemanticsActions.OnClick].action!!.invoke()
        // Both sides must agree before the test goes on: the backend's customer 1001 no longer
        // prints receipts and the local account value reads "REJECT".
        awaitUntil("the stored choice", tick) { !backend.customers.customer(1001).printReceipt && account.getAccountValue("FENNETEC_STATE_BFF", "") == "REJECT" }

        // A reload: the stored choice is forgotten locally and comes back from the customer backend.
        account.setAccountValue("FENNETEC_STATE_BFF", "PRINT")
        // The local value was just set back to "PRINT", so a later ";REJECT" can only come from
        // this refetch; runBlocking holds the test until the update has finished.
        runBlocking { DiContainer.get(BffCustomerRepository::class).updateCustomerInBackground(forceUpdate = true) }
        // A fresh MainActivity, so the screen reads the refetched value instead of the old
        // screen's state.
        val again = openCustomerCode()
        awaitUntil("the reject QR code", tick) { qrCode(again)?.endsWith(";REJECT") == true }
        assertEquals(ToggleableState.On, receiptSwitch(again).config[SemanticsProperties.ToggleableState])
    }

    /** The newsletter link opens the accounts page (profile header) and, from there, the newsletter page with a nonce token. */
    @Test
    fun newsletterLinkOpensTheAccountsPageAndTheNewsletterPage() {
        signInCustomer()
        val main = startWith(Intent(Intent.ACTION_VIEW, Uri.parse("dm://newsletter")))
        awaitUntil("the accounts page") { main.navHostLiveData.value?.currentDestination?.id == R.id.welmeToFragment }
        // generateSequence ends at the first null, so each poll drains the queued activity starts
        // and keeps only the first VIEW intent.
        val opened = awaitMain { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("http://localhost:18080/de/account/newsletter", opened.data!!.toString().substringBefore('?'))
        // The nonce-token query parameter must be accepted by the backend's obvoTro.redeem.
        assertTrue(backend.obvoTro.redeem(opened.data!!.getQueryParameter("nonce-token")!!))
        assertTrue(ScreenTexts.of(main).contains("Customer number 1001"))
    }

    @Test
    fun customerCodeLinkNeedsALogin() {
        val main = openCustomerCode()
        // Without a sign-in, the link must not reach the customer code screen, and no request to a
        // "/bff/customer" path may have been recorded.
        assertNotEquals(R.id.customerCodeFragment, main.navHostLiveData.value!!.currentDestination?.id)
        assertEquals(0, backend.received.count { it.path.contains("/bff/customer") })
    }

    @Test
    fun missingIdentificationClearsTheQrCodeAndFetchesANewOne() {
        signInCustomer()
        val repository = DiContainer.get(BffCustomerRepository::class)
        // The first update stores a non-empty "posmidToken", which the error handling below has to
        // replace.
        runBlocking { repository.updateCustomerInBackground() }
        val token = account.getAccountValue("posmidToken", "")
        assertTrue(token.isNotEmpty())
        // Feeds the no-identification error straight into the repository's error path, without a
        // backend call that fails.
        runBlocking { repository.handleUpdateError(BffCustomerResponseNoPosmisException(), isForced = false) }
        val renewed = account.getAccountValue("posmidToken", "")
        assertTrue(renewed.isNotEmpty() && renewed != token)
        // The stored QR value is rebuilt from the new token, so it begins with "1001;" followed by
        // the renewed token and another ";".
        assertTrue(account.getAccountValue("posmidQrcodePrintFennetec", "").startsWith("1001;$renewed;"))
    }
}
