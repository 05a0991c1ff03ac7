package de.dm.meindm.android.zalmelia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import app.barcode.ZalmeLiaContent
import de.dm.meindm.android.login.LoginActivity
import app.config.dm.DiProperty
import app.zalmelia.AppEnvironment
import app.zalmelia.ZalmeLiaViewModel
import app.integration.AppIntegration
import app.configuration.AppConfigurationRepository
import theme.ThemedContent

/**
 * Hosts the Scan & Go screen. The Wi-Fi connection manager and the React Native host hooks of the
 * original are not in the build (their classes are missing), so this activity only hosts Compose.
 */
class ZalmeLiaActivity : ComponentActivity() {
    private val appIntegration by DiProperty(AppIntegration::class)
    private val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    private val viewModel: ZalmeLiaViewModel by viewModels()

    private lateinit var snackbarHostState: SnackbarHostState
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val appEnvironment = AppEnvironment()
        enableEdgeToEdge()

        setContent {
            // The lateinit field is assigned only once composition runs, so reading it earlier
            // throws.
            snackbarHostState = remember { SnackbarHostState() }
            ThemedContent(appConfigurationRepository.getTheme()) {
                // Callbacks are remembered keyed on the activity, so recompositions pass the same
                // lambda instances.
                ZalmeLiaContent(
                    onLogin = remember(this) {
                        { LoginActivity.start(this@ZalmeLiaActivity) }
                    },
                    snackbarHostState = snackbarHostState,
                    openSettings = remember(this) {
                        {
                            // The "package:<name>" URI opens this app's own details page rather
                            // than the general settings list.
                            val uriString = "package:${appIntegration.packageName()}"
                            startActivity(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(uriString))
                            )
                        }
                    },
                    debugFeatures = appEnvironment,
                    zalmeLiaViewModel = viewModel,
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        // The screen stays on only between onResume and onPause.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        private const val TAG = "ZalmeLiaActivity"
    }
}
