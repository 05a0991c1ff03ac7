package de.dm.meindm.android

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dm.meindm.android.countryselection.ui.CountrySelectionActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class StartTest {
    @Test
    fun firstStartShowsCountrySelection() {
        Robolectric.buildActivity(CountrySelectionActivity::class.java).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val texts = ScreenTexts.of(controller.get())
            assertTrue(texts.toString(), "Deutschland" in texts)
        }
    }
}
