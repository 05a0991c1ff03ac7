/*
 * Gives React Native the app's native bridge modules and view managers by implementing
 * ReactPackage. The framework calls createNativeModules and createViewManagers with a
 * ReactApplicationContext. The first method builds twenty-one modules, and each one is constructed
 * around that context. The second builds three view managers that take no arguments. Both methods
 * log their own name under the class's simple name, so the log shows when the framework asked for
 * each list.
 */
package app.reactnative

import app.logging.AppLogger
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import de.dm.meindm.android.reactnative.filterbutton.FilterButtonViewManager
import de.dm.meindm.android.reactnative.hintscreen.HintScreenViewManager
import de.dm.meindm.android.reactnative.images.DmImageViewManager
import de.dm.meindm.android.reactnative.nativemodules.CouponsNativeModule
import de.dm.meindm.android.reactnative.nativemodules.CustomerEngagementNativeModule
import de.dm.meindm.android.reactnative.nativemodules.EnvironmentNativeModule
import de.dm.meindm.android.reactnative.nativemodules.ErrorPresentationNativeModule
import de.dm.meindm.android.reactnative.nativemodules.LoggerNativeModule
import de.dm.meindm.android.reactnative.nativemodules.NavigationNativeModule
import de.dm.meindm.android.reactnative.nativemodules.PaybackAppNativeModule
import de.dm.meindm.android.reactnative.nativemodules.DmPageBrowserNativeModule
import de.dm.meindm.android.reactnative.nativemodules.TabBarBadgeNativeModule
import de.dm.meindm.android.reactnative.nativemodules.SentryConfigurationNativeModule
import de.dm.meindm.android.reactnative.nativemodules.StoreFinderNativeModule
import de.dm.meindm.android.reactnative.nativemodules.ToolbarNativeModule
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
 * ReactNativeAppHost.getPackages appends a new instance of this class after the injected packages.
 * That way these modules and view managers come after the injected ones.
 */
internal class ReactNativePackage : ReactPackage {

    /**
     * Every call builds new module instances; nothing is cached between calls, so a second context
     * gets its own set.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        AppLogger.log(TAG, "createNativeModules")
        // The modules are added in the order written, and the list is returned as it is, with no
        // filtering or deduplication.
        return mutableListOf<NativeModule>().apply {
            add(ToolbarNativeModule(reactContext))
            add(LoginNativeModule(reactContext))
            add(NavigationNativeModule(reactContext))
            add(NetworkNativeModule(reactContext))
            add(ErrorPresentationNativeModule(reactContext))
            add(DmPageBrowserNativeModule(reactContext))
            add(StorageNativeModule(reactContext))
            add(TabBarEventHandlerNativeModule(reactContext))
            add(TabBarBadgeNativeModule(reactContext))
            add(StoreFinderNativeModule(reactContext))
            add(EventTrackerNativeModule(reactContext))
            add(SentryConfigurationNativeModule(reactContext))
            add(EnvironmentNativeModule(reactContext))
            add(TrackingApiNativeModule(reactContext))
            add(UsercentricsNativeModule(reactContext))
            add(PdfNativeModule(reactContext))
            add(PaybackAppNativeModule(reactContext))
            add(CustomerEngagementNativeModule(reactContext))
            add(ReactNativeComposeNavigationModule(reactContext))
            add(LoggerNativeModule(reactContext))
            add(CouponsNativeModule(reactContext))
        }
    }

    /**
     * The view managers are created without the context, unlike the native modules above.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {

        AppLogger.log(TAG, "createViewManagers")
        // listOf returns a read-only list, so callers cannot add managers to it.
        return listOf(DmImageViewManager(), HintScreenViewManager(), FilterButtonViewManager())

    }

    private companion object {
        /**
         * The class's simple name, used as the log tag by both factory methods.
         */
        private val TAG = ReactNativePackage::class.java.simpleName
    }
}
