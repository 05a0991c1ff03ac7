/*
 * Hosts a Compose screen and relays this activity's lifecycle, key, back and activity-result
 * events to injected React Native and Wi-Fi helpers. Dependencies come lazily from DiProperty
 * delegates, while both view models are scoped to the activity through viewModels(). onCreate
 * subscribes to Wi-Fi setup events and then builds the UI, handing it callbacks that start login,
 * open this app's details settings or request Wi-Fi networks. onResume and onPause pair the
 * keep-screen-on flag with React host resume and pause. onDestroy closes the React host last, and
 * AssertionErrors from all three host calls are logged instead of rethrown.
 */
package de.dm.meindm.android.zalmelia

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.barcode.ZalmeLiaContent
import app.config.dm.DiProperty
import app.zalmelia.AppEnvironment
import app.zalmelia.ZalmeLiaLogger
import app.zalmelia.ZalmeLiaViewModel
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import app.integration.AppIntegration
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.login.LoginActivity
import app.result.ResultState
import app.result.WifiNetworkSetup
import app.result.WifiResultReceiver
import app.reactnative.ReactDevMenuKeyHandler
import app.reactnative.ReactNativeAppHost
import kotlinx.coroutines.launch
import theme.ThemedContent
import viewmodel.ColorProducer

class ZalmeLiaActivity : ComponentActivity(), DefaultHardwareBackBtnHandler {
    private val appIntegration by DiProperty(AppIntegration::class)
    private val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    private val wifiConnectionManager by DiProperty(WifiNetworkSetup::class)
    private val wifiConnectionResultHandler by DiProperty(WifiResultReceiver::class)
    private val reactInstanceManagerAccess by DiProperty(ReactNativeAppHost::class)
    private val reactNativeActivityIntegration by DiProperty(ReactDevMenuKeyHandler::class)
    private val viewModel: ZalmeLiaViewModel by viewModels()
    private val snackbarViewModel: ColorProducer by viewModels()
    /**
     * Back handling goes straight to the React instance manager's own onBackPressed rather than to
     * the activity's default.
     */
    override fun invokeDefaultOnBackPressed() {
        reactInstanceManagerAccess.reactInstanceManager.onBackPressed()
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The dev-menu handler sees every key event first; a true result consumes it and skips the
        // normal dispatch.
        if (reactNativeActivityIntegration.handleHardwareMenuKey(event)) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so every activity result, whatever its request, reaches the
        // Wi-Fi result handler with its result code and data.
        wifiConnectionResultHandler.onActivityResult(resultCode, data)
    }

    /**
     * Assigned during the first composition inside setContent, so it must not be read before
     * setContent has run.
     */
    private lateinit var snackbarHostState: SnackbarHostState
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val appEnvironment = AppEnvironment()
        // The collection is tied to lifecycleScope and ends with the activity; only
        // ShouldOpenSettings opens the system Wi-Fi settings, and all other states are ignored.
        lifecycleScope.launch {
            wifiConnectionManager.eventFlowReader.collect {
                if (it is ResultState.ShouldOpenSettings) {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }
        }
        enableEdgeToEdge()

        setContent {
            // remember keeps one SnackbarHostState across recompositions, so the field is not
            // replaced by a fresh instance each time.
            snackbarHostState = remember { SnackbarHostState() }
            ThemedContent(appConfigurationRepository.getTheme()) {
                // Callbacks are wrapped in remember keyed on this, so the same lambda instances
                // survive recomposition; isCameraStarted is true only when the environment's
                // string form equals "NONPROD".
                ZalmeLiaContent(
                    onLogin = remember(this) {
                        {
                            LoginActivity.start(this@ZalmeLiaActivity)
                        }
                    },
                    snackbarHostState = snackbarHostState,
                    openSettings = remember(this) {
                        {
                            // A URI such as "package:" followed by packageName() makes the details
                            // screen open on this app itself.
                            val uriString = "package:${appIntegration.packageName()}"
                            startActivity(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(uriString))
                            )
                        }
                    },
                    zalmeLiaViewModel = viewModel,
                    isCameraStarted = appIntegration.environment().toString() == "NONPROD",
                    connectToWifi = remember(this) {
                        { wifiConnectionManager.requestAddNetworks(this@ZalmeLiaActivity) }
                    }, debugFeatures = appEnvironment,
                    snackbarViewModel = snackbarViewModel,
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Runs after super.onDestroy so the React host is told about destruction last.
            reactInstanceManagerAccess.reactInstanceManager.onHostDestroy(this)
        } catch (e: AssertionError) {
            ZalmeLiaLogger.logError(TAG, "AssertionError while destroying RN host", e)
        }
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this keeps the screen on only while the activity is in the
        // foreground.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        try {
            reactInstanceManagerAccess.reactInstanceManager.onHostPause(this)
        } catch (e: AssertionError) {
            ZalmeLiaLogger.logError(TAG, "AssertionError while pausing RN host", e)
        }
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        try {
            // The activity is passed twice, once as the host and once as the default back-button
            // handler, which routes to invokeDefaultOnBackPressed.
            reactInstanceManagerAccess.reactInstanceManager.onHostResume(this, this)
        } catch (e: AssertionError) {
            ZalmeLiaLogger.logError(TAG, "AssertionError while pausing RN host", e)
        }
    }

    companion object {
        private const val TAG = "ZalmeLiaActivity"
    }
}
