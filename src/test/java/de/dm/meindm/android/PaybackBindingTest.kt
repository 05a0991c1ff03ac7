package de.dm.meindm.android

import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dm.meindm.android.payback.ui.PaybackAccountBindingFragment
import de.dm.meindm.android.payback.ui.PaybackBenefitFragment
import de.dm.meindm.android.reactnative.content.ContentContainerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The PAYBACK benefit and account binding screens (payback/ui). No graph or action of the
 * code opens them, so the tests host them in the started app's MainActivity.
 */
@RunWith(AndroidJUnit4::class)
class PaybackBindingTest {
    @get:Rule
    val standIns = StandIns()

    @Test
    fun benefitScreenShowsTheHeadlineAndEveryBenefit() {
        val main = startWith()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, PaybackBenefitFragment()).commitNow()
        val texts = ScreenTexts.of(main)
        assertTrue(texts.contains(main.getString(R.string.payback_benefits_headline)))
        assertTrue(texts.containsAll(main.resources.getStringArray(R.array.payback_benefits).toList()))
    }

    /** The binding screen in the navigation host's view, so that it finds MainActivity's NavController. */
    private fun showBindingScreen(main: MainActivity) =
        main.supportFragmentManager.beginTransaction().add(R.id.navigation_host_fragment, PaybackAccountBindingFragment()).commitNow()

    @Test
    fun bindingScreenShowsTheTextsOfTheCustomersBindingState() {
        val main = startWith()
        signIn()
        showBindingScreen(main)
        // Its start fetches the customer, whose PAYBACK state (no card: NO_ACCOUNT_BINDING) the account stores.
        val link = main.getString(R.string.payback_account_binding_button_no_binding)
        awaitUntil("the binding state's texts") { ScreenTexts.of(main).contains(link) }
        val texts = ScreenTexts.of(main)
        assertTrue(texts.contains(main.getString(R.string.payback_benefits_headline)))
        assertTrue(texts.contains(main.getString(R.string.payback_account_binding_secondary_button_no_binding)))
        assertTrue(texts.containsAll(main.resources.getStringArray(R.array.payback_benefits).toList()))
        // "Link PAYBACK card" opens the binding page in the customer's web session, with a nonce token.
        ScreenTexts.tap(main, link)
        val opened = awaitMain { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("http://localhost:18080/de/payback/accountBinding", opened.data.toString().substringBefore('?'))
        assertTrue(standIns.backend.obvoTro.redeem(opened.data!!.getQueryParameter("nonce-token")!!))
    }

    @Test
    fun infoItemOfABoundAccountOpensThePaybackPointsContent() {
        standIns.backend.customers.customer(1001).paybackCardEan = "3083400000010"
        val main = startWith()
        signIn()
        showBindingScreen(main)
        val unlink = main.getString(R.string.payback_account_binding_button_bound)
        awaitUntil("the bound state's texts") { ScreenTexts.of(main).contains(unlink) }
        // The toolbar's info item follows the bound state; a tap on it opens the PAYBACK points content.
        val menu = main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        awaitUntil("the info item") { menu.findItem(R.id.payback_info)?.isVisible == true }
        menu.performIdentifierAction(R.id.payback_info, 0)
        val navController = main.navHostLiveData.value!!
        awaitUntil("the content container") { navController.currentDestination?.id == R.id.contentContainer }
        assertEquals(ContentContainerType.PAYBACK.getLaunchParameter(), navController.currentBackStackEntry!!.arguments!!.getString("parameters"))
    }
}
