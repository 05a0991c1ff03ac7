/*
 * Robolectric tests of the My dm tab. Before each test, start stores tenant 100, sets the animator
 * duration scale to zero and resets the card's animation counter; openMyDm then starts
 * MainActivity and selects the tab. Signed-in tests call signIn and wait for LOGGED_IN before
 * opening the screen, so My dm shows the customer from its first frame. The helpers tap a text and
 * idle, or search Compose semantics trees across the view hierarchy. Assertions read the
 * NavController's destination, on-screen texts, activities started through the application, and
 * what the backend recorded.
 */
package de.dm.meindm.android

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account2.AccountRepository
import app.account2.LoginState
import app.animation.prefs.CustomerCardAnimationStore
import app.animation.prefs.customerCardDataStore
import app.config.dm.DiContainer
import app.customer.BffCustomerRepository
import app.tenant.TenantManager
import de.dm.meindm.android.feature.apprating.FloatingRateActivity
import de.dm.meindm.android.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.SignInServer
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class MyDmTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend
    private val account get() = DiContainer.resolve(AccountRepository::class)
    /**
     * A 50 ms step, used both as the awaitUntil argument and as the idle slice of the loop in the
     * card test.
     */
    private val tick = Duration.ofMillis(50)

    @Before
    fun start() {
        storeTenant("100")
        // Animations off, as the device setting does: the card's loading indicator and intro pulse
        // run endlessly otherwise, and a looper that runs every due frame never gets past them.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The card has shown its intro animation before.
        runBlocking { DiContainer.resolve(CustomerCardAnimationStore::class).resetAnimationCounter() }
        // Waits until the reset has reached the flag flow, so the card does not start with its
        // intro animation.
        awaitUntil("the animation flag") { !DiContainer.resolve(CustomerCardAnimationStore::class).animateCustomerCardFlow.value }
    }

    /** MainActivity started with [intent] (as StartActivity hands it on), then its My dm tab tapped. */
    private fun openMyDm(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Idles 500 ms first so start-up work runs before the tab is switched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // An intent with a data link navigates to its own destination, so the tab is selected only
        // for plain starts.
        if (intent.data == null) main.bottomNavigationView.selectedItemId = R.id.navigation_mydm
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return main
    }

    /**
     * Null while the controller has no destination; the !! fails the test if the nav host has no
     * controller yet.
     */
    private fun destination(main: MainActivity) = main.navHostLiveData.value!!.currentDestination?.id

    private fun tap(main: MainActivity, text: String) {
        ScreenTexts.tap(main, text)
        // Each tap is followed by 300 ms of main looper time, so the navigation it causes has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * Depth-first search over the views: inside each Compose root it walks the semantics tree in
     * preorder, otherwise it recurses through the child views by index, returning the first match
     * or null.
     */
    private fun node(view: View, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        fun inNode(node: SemanticsNode): SemanticsNode? = if (match(node)) node else node.children.firstNotNullOfOrNull { inNode(it) }
        // The unmerged tree keeps the nodes that merging would fold into their parent, so a
        // clickable node still has its children for the match to test.
        if (view is ViewRootForTest) inNode(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) node(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The alpha the node is drawn with: that of its graphics layers (1 without one). */
    private fun drawnAlpha(node: SemanticsNode): Float = node.layoutInfo.getModifierInfo().map { it.modifier }
        .filterIsInstance<InspectableValue>().flatMap { it.inspectableElements }.filter { it.name == "alpha" }
        .fold(1f) { alpha, element -> alpha * (element.value as Float) }

    @Test
    fun loggedOutUserSeesTheLoginViewAndTheMenu() {
        val main = openMyDm()
        assertEquals(R.id.myDmFragment, destination(main))
        val texts = ScreenTexts.of(main)
        // The menu rows every logged-out user gets, with the login entry first.
        assertTrue(texts.containsAll(listOf("Log in", "Customer service", "Settings", "Change country", "Rate the app")))
        // No customer on the card, and the customer Wi-Fi row is for signed-in customers only.
        assertTrue(texts.none { it.startsWith("Customer number") || it == "Customer Wi-Fi" })

        tap(main, "Log in")
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun loggedInUserSeesTheCustomerCardWithTheCustomersData() {
        signIn()
        awaitUntil("logged in") { account.loginState == LoginState.LOGGED_IN }
        // The customer's data from the customer backend, as the app's background update stores it.
        runBlocking { DiContainer.get(BffCustomerRepository::class).updateCustomerInBackground(forceUpdate = true) }
        val main = openMyDm()
        awaitUntil("the customer card", tick) { ScreenTexts.of(main).containsAll(listOf("Customer 1001", "Customer number 1001")) }
        assertTrue(ScreenTexts.of(main).contains("Customer Wi-Fi"))
        // A lambda rather than a value: each call searches again, since recomposition can replace
        // the nodes; the card is the first clickable node that has children.
        val card = { node(main.window.decorView) { it.config.getOrNull(SemanticsActions.OnClick) != null && it.children.isNotEmpty() }!! }
        // The card is drawn visibly, without its intro and after it.
        assertTrue(drawnAlpha(card()) > 0f)
        // Sets the intro flag again, so that the card's intro runs next.
        runBlocking { app.customerCardDataStore.edit { it[CustomerCardAnimationStore.shouldAnimateKey] = true } }
        // 30 rounds of 50 ms idling plus a 50 ms sleep give the intro about 1.5 s of looper time
        // and 1.5 s of wall time for the datastore write to arrive.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(tick); Thread.sleep(50) }
        assertTrue(drawnAlpha(card()) > 0f)

        // The card opens the customer code screen.
        card().config[SemanticsActions.OnClick].action!!.invoke()
        awaitUntil("the customer code screen", tick) { destination(main) == R.id.customerCodeFragment }
    }

    @Test
    fun confirmingTheLogoutOfflineKeepsTheCustomerAndTellsOfTheMissingConnection() {
        signIn()
        awaitUntil("logged in") { account.loginState == LoginState.LOGGED_IN }
        val main = openMyDm()
        // A null active network info makes the device count as offline.
        shadowOf(main.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // single() fails if the nav host holds no MyDmFragment, or more than one.
        val myDm = main.supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<de.dm.meindm.android.mydm.MyDmFragment>().single()
        // Calls the dialog's positive-button callback with the logout tag directly, without
        // showing the dialog.
        myDm.onPositiveClick("DIALOG_TAG_LOGOUT")
        // ConnectionGate's no-connection event reaches My dm through CardStateViewModel.errorEvents: its snackbar.
        awaitUntil("the error message", tick) { ScreenTexts.of(main).contains("Something went wrong. Please try again.") }
        // The failed logout must leave the customer logged in.
        assertEquals(LoginState.LOGGED_IN, account.loginState)
    }

    @Test
    fun menuRowsOpenTheCountryListTheSettingsAndTheRatingPrompt() {
        val main = openMyDm()
        tap(main, "Change country")
        awaitUntil("the country list", tick) { destination(main) == R.id.locale_list_fragment }
        main.popBackStackIfNeeded()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        tap(main, "Settings")
        awaitUntil("the settings", tick) { destination(main) == R.id.settingsFragment }
        main.popBackStackIfNeeded()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        tap(main, "Rate the app")
        assertEquals(FloatingRateActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun paybackAndGlueckskindRowsOpenThePaybackScreenAndTheFamilyPage() {
        signIn()
        awaitUntil("logged in") { account.loginState == LoginState.LOGGED_IN }
        val main = openMyDm()
        assertTrue(ScreenTexts.of(main).containsAll(listOf("PAYBACK", "Glückskind")))
        // Without the Glückskind role the row opens the family page in the customer's web session.
        tap(main, "Glückskind")
        // generateSequence takes started activities one by one until it finds a VIEW intent or
        // none remain (null).
        val page = awaitMain { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        // substringBefore('?') drops the query part, which differs from one session to the next.
        assertEquals("http://localhost:18080/de/glueckskind/myFamily", page.data.toString().substringBefore('?'))
        tap(main, "PAYBACK")
        awaitUntil("the PAYBACK screen", tick) { destination(main) == R.id.paybackFragment }
    }

    @Test
    fun rowsOpenTheStoreFinderShoppingListPurchasesAndAMembersFamilyScreen() {
        // With ROLE_GLUECKSKIND the Glückskind row opens its screen in the app instead of the web
        // page of the test above.
        backend.signIn.customer = SignInServer.Customer("customer@example.com", 1001L, listOf("ROLE_CUSTOMER", "ROLE_GLUECKSKIND"))
        signIn()
        awaitUntil("logged in") { account.loginState == LoginState.LOGGED_IN }
        val main = openMyDm()
        listOf("Store finder" to R.id.storefinderFragment, "Shopping list" to R.id.shoppingListFragment,
            "My purchases" to R.id.purchasesFragment, "Glückskind" to R.id.glueckskindFragment).forEach { (row, screen) ->
            tap(main, row)
            awaitUntil(row, tick) { destination(main) == screen }
            // Returns to My dm and waits for its menu before tapping the next row, so each row
            // starts from the same screen.
            main.popBackStackIfNeeded()
            awaitUntil("My dm's menu", tick) { "Customer service" in ScreenTexts.of(main) }
        }
    }

    @Test
    fun accountRowOfTheAbTestsGroupBOpensTheAccountsPage() {
        // Puts the customer in group "b" of campaign APPFUNC-1394, which changes the account rows.
        backend.engagement.putCampaign("APPFUNC-1394", "ab-test", listOf("APP"), "b")
        signIn()
        awaitUntil("logged in") { account.loginState == LoginState.LOGGED_IN }
        val main = startWith().apply { bottomNavigationView.selectedItemId = R.id.navigation_mydm }
        // The first alert dialog that is showing is confirmed with its positive button before the
        // menu is checked.
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil("the account row", tick) { "My dm account" in ScreenTexts.of(main) }
        // In group b the account row appears and "Legal information" does not.
        assertTrue("Legal information" !in ScreenTexts.of(main))
        tap(main, "My dm account")
        awaitUntil("the accounts page", tick) { destination(main) == R.id.welmeToFragment }
        awaitUntil("the profile header", tick) { "Customer number 1001" in ScreenTexts.of(main) }
    }

    @Test
    fun glueckskindLinkOpensTheBenefitsSignedOutAndTheRegistrationHintWithoutTheRole() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dm://glueckskind"))
        // Signed out, the link leads to the benefits screen.
        val signedOut = startWith(link)
        awaitUntil("the benefits", tick) { destination(signedOut) == R.id.glueckskindBenefitFragment }
        assertTrue(ScreenTexts.of(signedOut).contains("Log in to use Glückskind"))
        signIn()
        awaitUntil("logged in") { account.loginState == LoginState.LOGGED_IN }
        // A second MainActivity for the same link, now signed in but without the Glückskind role.
        val signedIn = startWith(link)
        awaitUntil("the registration hint", tick) { destination(signedIn) == R.id.glueckskindRegistrationHintFragment }
        assertTrue(ScreenTexts.of(signedIn).contains("Register for Glückskind"))
    }

    @Test
    fun changingTheCountryAsksFirstThenSwitchesTenantAndLanguage() {
        val main = openMyDm()
        tap(main, "Change country")
        awaitUntil("the country list", tick) { "Bosna i Hercegovina" in ScreenTexts.of(main) }
        ScreenTexts.click(main, "Bosna i Hercegovina")
        // Waits for a dialog whose window contains the question, then confirms it with its button.
        val dialog = awaitMain { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { "Change country?" in ScreenTexts.of(it) } }
        ScreenTexts.click(dialog, "Change country")
        // Bosnia and Herzegovina switches the tenant to 260, and the app's locales to bs-BA in the
        // check below.
        awaitUntil("tenant 260", tick) { DiContainer.resolve(TenantManager::class).getTenantOrDefault() == "260" }
        awaitUntil("the app's language", tick) { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "bs-BA" }
        awaitUntil("the list closed", tick) { destination(main) == R.id.myDmFragment }
    }

    @Test
    fun registrationLinkActivatesTheAccountAndOpensTheLogin() {
        // The token returned here is the only one the activation accepts, for customer 1001.
        val token = backend.customers.startRegistration(1001)
        val main = openMyDm(Intent(Intent.ACTION_VIEW, Uri.parse("dm://accountactivation/de/1001/$token")))
        // activated holds customer numbers, so 1001L must appear there.
        awaitUntil("the activation", tick) { 1001L in backend.customers.activated }
        assertEquals(R.id.myDmFragment, destination(main))
        // After the success message's two seconds the login opens.
        awaitUntil("the login", tick) { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun registrationLinkWithAWrongTokenActivatesNothing() {
        backend.customers.startRegistration(1001)
        val main = openMyDm(Intent(Intent.ACTION_VIEW, Uri.parse("dm://accountactivation/de/1001/wrong")))
        // A wrong token yields the error message instead of the success message.
        awaitUntil("the error message", tick) { ScreenTexts.of(main).contains("Your account could not be activated.") }
        assertTrue(backend.customers.activated.isEmpty())
        // Nothing may be started, so no login opens after a failed activation.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }
}
