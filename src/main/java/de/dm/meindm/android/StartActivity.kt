/*
 * Routes the app's launch: it applies the stored theme and the splash screen, then on start either
 * forwards to MainActivity or opens the country selection. When the stored first-start flag is
 * false or absent and the tenant is not "default", shortcuts are published and launchMainActivity
 * hands the launch intent's deep link, rewritten by DeeplinkCreator, to MainActivity unless the
 * kill switch blocks. Otherwise CountrySelectionActivity is started once through the result
 * launcher, whose result goes to StartResultHandler. Startup tracer calls log each step.
 */
package de.dm.meindm.android

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.main.ShortcutViewModel
import startup.SplashScreenCondition
import app.main.StartResultHandler
import app.tenant.TenantManager
import de.dm.meindm.android.core.theming.AppTheme
import app.theme.ThemeManager
import app.tracing.AppStartupTracer
import app.tracing.FullyDrawnTracker
import app.logging.AppLogger
import app.config.dm.DiContainer
import app.config.dm.DiProperty
import identity.UuidStore
import killswitch.KillSwitchChecker
import killswitch.KillSwitchLevel
import de.dm.meindm.android.countryselection.ui.CountrySelectionActivity
import de.dm.meindm.android.registeraccount.DeeplinkCreator
import androidx.appcompat.app.AppCompatActivity

class StartActivity : AppCompatActivity() {

    internal val tracer: AppStartupTracer by DiProperty()

    private val fullyDrawnTracker: FullyDrawnTracker by DiProperty()

    private val appGlobalPreferenceUtils: UuidStore by DiProperty()

    private val killSwitchService: KillSwitchChecker by DiProperty()

    private val deeplinkCreator: DeeplinkCreator by DiProperty()

    private val tenantRepository: TenantManager by DiProperty()

    private val themeUtil: ThemeManager by DiProperty()

    /**
     * Set in onCreate, because registerForActivityResult must run before the activity reaches
     * STARTED; onStart launches it.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    companion object {
        internal const val TAG: String = "StartActivity"
    }

    private val viewModel: ShortcutViewModel by viewModels()



    /**
     * Indicates whether the country selection still has to be started.
     */
    private var countrySetupPending = true

    init {
        DiContainer.instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so the views are built with the stored light,
        // dark or system style.
        val selectedTheme = when (themeUtil.appConfigurationRepository.getAppTheme()) {
            AppTheme.DARK -> R.style.Theme_MyDMAndroid_DarkTheme
            AppTheme.LIGHT -> R.style.Theme_MyDMAndroid_LightTheme
            AppTheme.SYSTEM -> R.style.AppTheme
        }
        setTheme(selectedTheme)

        tracer.startChildSpan(TAG, "onCreate")

        // Installed before super.onCreate; the splash stays on screen while SplashScreenCondition
        // holds.
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)
        splashScreen.setKeepOnScreenCondition(SplashScreenCondition())
        val resultHandler = StartResultHandler(this)
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), resultHandler
        )
    }

    override fun onStart() {
        tracer.logInStartupSpan(TAG, "onStart")

        super.onStart()

        // The preference defaults to false, so a missing entry also enters this branch.
        if (!appGlobalPreferenceUtils.getPreferences().getBoolean("PREF_FIRST_START", false)) {
            val isDefaultTenant = tenantRepository.getTenantOrDefault() == "default"
            if (isDefaultTenant) {
                AppLogger.i("i", "Default tenant after first app start found.")
            }
            if (!isDefaultTenant) {
                viewModel.shortcutService.publishShortcuts()
                launchMainActivity()
                return
            }
        }

        // Returning from the country selection calls onStart again, and this flag keeps it from
        // launching a second time while this instance lives.
        if (countrySetupPending) {
            fullyDrawnTracker.logFullyDrawn(System.currentTimeMillis(), "APPLICATION_OVERALL_PERFORMANCE")

            tracer.logInStartupSpan(TAG, "startCountrySetup")
            val intent = Intent(this, CountrySelectionActivity::class.java)
            activityResultLauncher.launch(intent)

            tracer.endSpan(TAG, "onCreate")
            countrySetupPending = false
        }
    }

    /**
     * Launches the main activity, either with an intent or without, depending on if the app was started with an
     * accompanying uri.
     */
    internal fun launchMainActivity() {
        // The intent used to launch the main app
        var launch: Intent? = intent
        // A non-null result replaces the launch intent with a VIEW intent that clears the task.
        // Without one, the original intent is kept and forwarded only if it carries data.
        var uriString: String? = deeplinkCreator.createDeeplink(getIntent().data)
        if (uriString != null) {
            launch = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
            launch.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            AppLogger.d(TAG) { "onCreate() - Started with personalized uri" }
        }
        val killSwitchState = killSwitchService.killSwitchState.value
        // A null kill switch state counts as OK; only BLOCK drops the deep link.
        val killSwitchIsOk = killSwitchState?.level != KillSwitchLevel.BLOCK

        if (launch != null && launch.data != null && killSwitchIsOk) {
            tracer.logInStartupSpan(TAG, "Start MainActivity from deep link ${launch.data}")
            // The intent is retargeted, so its data and flags reach MainActivity, which opens the
            // data as a deep link on its first creation.
            launch.setClass(this@StartActivity, MainActivity::class.java)
            startActivity(launch)
        } else {
            startActivity(Intent(this@StartActivity, MainActivity::class.java))
        }

        // Stores the flag as false, the same value the check in onStart tests for.
        appGlobalPreferenceUtils.getPreferences().edit().run {
            putBoolean("PREF_FIRST_START", false)
            apply()
        }
        // End start activity process
        tracer.endSpan(TAG, "onCreate")
        finish()
    }
}
