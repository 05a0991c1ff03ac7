package de.dm.meindm.android

import android.content.Intent
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dm.meindm.android.countryselection.ui.CountrySelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class StartTest {
    @Test
    fun firstStartShowsCountrySelection() {
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val next = shadowOf(start).nextStartedActivityForResult
        assertEquals(CountrySelectionActivity::class.java.name, next.intent.component?.className)

        val countrySelection = Robolectric.buildActivity(CountrySelectionActivity::class.java, next.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = ScreenTexts.of(countrySelection)
        assertTrue(texts.toString(), "Deutschland" in texts)
    }
}
