/*
 * Shows the splash layout, logs the device's automatic time and time zone settings, then waits for
 * the remote config fetch before routing onward. When PREF_FIRST_START is true,
 * CountrySelectionActivity is launched through the result launcher, and routing resumes only on
 * RESULT_OK. Otherwise navigateAfterSplash runs at once, which either forwards the launching
 * intent or starts the prepared intent, then clears the first-start flag and finishes.
 */
package de.dm.meindm.android

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import base.BaseActivity
import de.dm.meindm.android.intro.ui.welcome.CountrySelectionActivity
import fu.b2_2
import fu.f_2
import app.config.dm.DiProperty as Injected
import killswitch.KillSwitchType
import killswitch.RemoteKillswitchService
import logging.LogEvent
import logging.Logger
import preferences.PreferenceUtils
import remoteconfig.RemoteConfigService

class SplashActivity : BaseActivity(R.layout.activity_splash) {

    private val remoteConfigService: RemoteConfigService by Injected(RemoteConfigService::class)
    private val preferenceUtils: PreferenceUtils by Injected(PreferenceUtils::class)
    private val killSwitchService: RemoteKillswitchService by Injected(RemoteKillswitchService::class)
    /**
     * Registered in onCreate, before the activity starts, as AndroidX requires. Any result other
     * than RESULT_OK leaves the splash open.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var startAppAfterIntroIntent: Intent

    companion object {
        private const val TAG = "SplashActivity"
    }

    private fun navigateAfterSplash() {
        val killswitchConfig = killSwitchService.killSwitch.value
        val killSwitchTypeBlocked = killswitchConfig?.type == KillSwitchType.BLOCK
        val isFirstStart = preferenceUtils.getPreferences().getBoolean("PREF_FIRST_START", false)
        // A null kill switch value counts as not blocked. Example: PREF_FIRST_START false and a
        // type other than BLOCK gives true, so the launching intent is forwarded. Type BLOCK gives
        // false, so startAppAfterIntroIntent is used.
        val showOnboarding = !isFirstStart && !killSwitchTypeBlocked
        val intent = intent

        if (intent != null && showOnboarding) {
            Logger.info(
                TAG,
                "Start MainActivity from deep link ${intent.data}"
            )
            // Retargets the incoming intent itself, so its data and extras reach MainActivity.
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
        } else {
            startActivity(startAppAfterIntroIntent)
        }

        // Runs after the flag was read above, so the routing choice uses the value from before
        // this call.
        preferenceUtils.setFirstStart(false)

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before anything can call navigateAfterSplash, which reads this lateinit field.
        startAppAfterIntroIntent = Intent(this, MainActivity::class.java).putExtra(
            "keyActivityLocaleChanged",
            true
        )

        try {
            // getInt without a default throws when a setting is missing, and the catch below only
            // logs that case.
            val autoTime: Int = Settings.Global.getInt(
                contentResolver,
                Settings.Global.AUTO_TIME
            )
            val autoTimeZone: Int = Settings.Global.getInt(
                contentResolver,
                Settings.Global.AUTO_TIME_ZONE
            )
            Logger.info(
                TAG,
                "Time settings in preferences: autoTime $autoTime, autoTimeZone $autoTimeZone",
                null,
                true,
                LogEvent.TimeSettings(autoTime, autoTimeZone)
            )
        } catch (exception: Exception) {
            Logger.error(TAG, "Couldn't read time settings from preferences.")
        }

        activityResultLauncher = this.registerForActivityResult(
            StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                navigateAfterSplash()
            }
        }

        f_2.c(ba.b_2.s(this)) {
            // Give the remote config at most three seconds before moving on
            b2_2.c(3000) {
                remoteConfigService.fetch()
            }

            if (preferenceUtils.getPreferences().getBoolean("PREF_FIRST_START", false)) {
                val intent = Intent(this@SplashActivity, CountrySelectionActivity::class.java)
                activityResultLauncher.launch(intent)
            }
            else {
                navigateAfterSplash()
            }
        }
    }
}
