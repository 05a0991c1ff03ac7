/*
 * Sets up the country selection screen. It lets content draw behind the status bar, inflates a
 * data-bound layout and hands it the shared view model. It then collects the view model's
 * countries flow and observes the stored tenant, both for this activity's lifetime.
 */
package de.dm.meindm.android.intro.ui.welcome

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import de.dm.meindm.android.R
import de.dm.meindm.android.preferences.PreferenceUtils
import base.BaseActivity
import kotlinx.coroutines.launch
import app.config.dm.DiProperty as Injected
import databinding.ActivityCountrySelectBinding
import countryselection.CountrySelectionCollector
import countryselection.CountrySelectionViewModel
import observers.CountryObserver

class CountrySelectionActivity : BaseActivity() {

	private val preferenceUtils: PreferenceUtils by Injected(PreferenceUtils::class)

	private val viewModel: CountrySelectionViewModel by viewModels { defaultViewModelProviderFactory }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.run {
			clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			// LAYOUT_FULLSCREEN lets the layout reach under the now non-translucent status bar,
			// and LIGHT_STATUS_BAR makes the status icons dark so they stay visible on a light
			// background.
			decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		}
		val binding: ActivityCountrySelectBinding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_country_select, null, false)
		setContentView(binding.root)
		binding.viewModel = viewModel
		// Collecting suspends for as long as the flow keeps emitting, so it runs in its own
		// coroutine to keep onCreate from blocking; lifecycleScope cancels it when the activity is
		// destroyed.
		lifecycleScope.launch {
			observeCountries()
		}
		// Bound to this activity's lifecycle, so tenant changes reach the observer only while the
		// activity is started.
		preferenceUtils.tenantLiveData.observe(this@CountrySelectionActivity, CountryObserver(this, 1))
	}

	private suspend fun observeCountries() {
		viewModel.countries.collect(CountrySelectionCollector(this))
	}

}
