/*
 * Hosts country selection: it picks a theme from the stored app theme, sets status-bar flags,
 * inflates the layout and starts collecting the view model's config flow. Each lifecycle step is
 * wrapped in a child span of the startup tracer. In onStart it also closes the cold or warm
 * app-startup span, so the first visible country screen marks the end of startup.
 */
package de.dm.meindm.android.countryselection.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import activity.LifecycleActivity
import app.config.dm.DiProperty
import app.countryselection.CountrySelectionCollector
import app.countryselection.CountrySelectionViewModel
import app.ui.binding.FragmentBindingBase
import app.theme.ThemeManager
import app.tracing.AppStartupTracer
import de.dm.meindm.android.core.theming.AppTheme
import de.dm.meindm.android.countryselection.R
import kotlinx.coroutines.launch

class CountrySelectionActivity : LifecycleActivity() {
    companion object {
        private val TAG = CountrySelectionActivity::class.java.simpleName

        /**
         * Suspends while the view model's config flow keeps emitting, passing each value to a
         * collector that is bound to this activity.
         */
        private suspend fun collectConfigFlow(activity: CountrySelectionActivity) {
            activity.viewModel.configFlow.collect(CountrySelectionCollector(activity))
        }
    }

    private val myDmTracer: AppStartupTracer by DiProperty(AppStartupTracer::class)

    private val viewModel: CountrySelectionViewModel by viewModels()

    private val themeUtil: ThemeManager by DiProperty(ThemeManager::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        myDmTracer.startChildSpan(TAG, "onCreate")
        // LIGHT maps to the white transition style; DARK and SYSTEM share the blue one.
        val theme = when (themeUtil.appConfigurationRepository.getAppTheme()) {
            AppTheme.LIGHT -> R.style.AppThemeWhiteTransition
            AppTheme.DARK, AppTheme.SYSTEM -> R.style.AppThemeBlueTransition
        }
        // setTheme has to run before super.onCreate and before inflation, or the views are built
        // with the manifest theme.
        setTheme(theme)
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // A light status bar draws dark icons, and layout-fullscreen lets content extend behind
        // the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        val binding = FragmentBindingBase.inflate(layoutInflater)
        setContentView(binding.root)

        // Creates the view model
        viewModel
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            collectConfigFlow(this@CountrySelectionActivity)
        }
        myDmTracer.endSpan(TAG, "onCreate")
    }

    override fun onStart() {
        myDmTracer.startChildSpan(TAG, "onStart")
        super.onStart()
        myDmTracer.endSpan(TAG, "onStart")

        // The span is finished and then removed, so a later onStart finds no entry and does not
        // finish it twice.
        myDmTracer.getSpans()
            .get("APP_STARTUP")?.let {
                it.finish()
                myDmTracer.getSpans().remove("APP_STARTUP")
            }

        // Warm starts follow the same finish-then-remove rule under their own key.
        myDmTracer.getSpans()
            .get("APP_STARTUP_WARM")?.let {
                it.finish()
                myDmTracer.getSpans().remove("APP_STARTUP_WARM")
            }
    }
}
