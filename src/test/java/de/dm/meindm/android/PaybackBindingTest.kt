package de.dm.meindm.android

import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dm.meindm.android.payback.ui.PaybackBenefitFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Issue 8 job 4: the PAYBACK benefit screen (payback/ui/PaybackBenefitFragment). No graph or action of the
 * code opens it, so the test hosts it in the started app's MainActivity.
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
}
