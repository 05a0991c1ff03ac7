package app.reactnative

import app.logging.AppLogger
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import de.dm.meindm.android.reactnative.nativemodules.LoggerNativeModule
import de.dm.meindm.android.reactnative.nativemodules.LoginNativeModule
import de.dm.meindm.android.reactnative.nativemodules.NetworkNativeModule
import de.dm.meindm.android.reactnative.nativemodules.ReactNativeComposeNavigationModule
import de.dm.meindm.android.reactnative.nativemodules.StorageNativeModule
import de.dm.meindm.android.reactnative.nativemodules.TabBarEventHandlerNativeModule
import de.dm.meindm.android.reactnative.nativemodules.UsercentricsNativeModule
import de.dm.meindm.android.reactnative.nativemodules.PdfNativeModule
import de.dm.meindm.android.reactnative.tracking.EventTrackerNativeModule
import de.dm.meindm.android.reactnative.tracking.TrackingApiNativeModule

/**
 * Registers the app's own native modules and view managers with React Native. ReactNativeAppHost
 * appends one instance of this package after the injected package list.
 */
internal class ReactNativePackage : ReactPackage {

    /**
     * Each call builds new module instances bound to the given context. Nothing is cached between
     * calls, so every React context gets its own modules.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        AppLogger.log(TAG, "createNativeModules")
        // JavaScript looks modules up by the name each module reports, not by list position. Keep
        // those names distinct when adding an entry.
        return mutableListOf<NativeModule>().apply {
            // add(ToolbarNativeModule(reactContext)): out of the build, needs the activity's toolbar view (getToolbarView/setToolbarTitle), defined nowhere
            add(LoginNativeModule(reactContext))
            // add(NavigationNativeModule(reactContext)): out of the build, needs the React screen classes (ReactNativeScreenActivity, ReactNativeScreenView)
            add(NetworkNativeModule(reactContext))
            // add(ErrorPresentationNativeModule(reactContext)): out of the build, needs the error dialogs and SnackbarHelper
            // add(DmPageBrowserNativeModule(reactContext)): out of the build, needs the web page screens (WebViewActivity, WebshopLauncher, page loaders)
            add(StorageNativeModule(reactContext))
            add(TabBarEventHandlerNativeModule(reactContext))
            // add(TabBarBadgeNativeModule(reactContext)): out of the build, its obfuscated badge view calls need more than small mends
            // add(StoreFinderNativeModule(reactContext)): out of the build, needs the store finder (StoreFinderRepository, StoreFinderStarter)
            add(EventTrackerNativeModule(reactContext))
            // add(SentryConfigurationNativeModule(reactContext)): out of the build, needs SentryUtil (crash reporting), defined nowhere
            // add(EnvironmentNativeModule(reactContext)): out of the build, needs ReactNativeScreenView, SnackbarHelper and the tenant config API
            add(TrackingApiNativeModule(reactContext))
            add(UsercentricsNativeModule(reactContext))
            add(PdfNativeModule(reactContext))
            // add(PaybackAppNativeModule(reactContext)): out of the build, needs AssociatedAppsService, defined nowhere
            // add(CustomerEngagementNativeModule(reactContext)): out of the build, needs the customer engagement service (engagement, not in this base)
            add(ReactNativeComposeNavigationModule(reactContext))
            add(LoggerNativeModule(reactContext))
        }
    }

    /**
     * The view managers take no context and are newly constructed on every call.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {

        AppLogger.log(TAG, "createViewManagers")
        // The returned list is read-only. New view managers go into this list. Out of the build:
        // DmImageViewManager (RemoteImageView), HintScreenViewManager (Wi-Fi setup, React screen
        // view), FilterButtonViewManager (React screen view).
        return listOf()

    }

    /**
     * TAG is the simple class name and is used only for the log lines in this file.
     */
    private companion object {
        private val TAG = ReactNativePackage::class.java.simpleName
    }
}
