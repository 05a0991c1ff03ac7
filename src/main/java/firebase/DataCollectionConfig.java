/*
 * Decides once, at construction, whether data collection is enabled. The decision reads a named
 * shared-preferences file from the context returned by
 * ColorResolver.createDeviceProtectedStorageContext. A stored preference wins; failing that, the
 * app manifest meta-data value is used; failing both, the result is true. The component is stored
 * alongside the result.
 */
package firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import compat.ColorResolver;

import events.EventPublisher;

public final class DataCollectionConfig {
    public final EventPublisher component;
    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String sharedPrefsName, EventPublisher component) {
        boolean enabled = true;
        Context deviceProtectedStorageContext = ColorResolver.createDeviceProtectedStorageContext(context);
        // The file name is a fixed prefix plus sharedPrefsName, so each name gets its own file.
        SharedPreferences sharedPrefs = deviceProtectedStorageContext.getSharedPreferences("com.google.firebase.common.prefs:" + sharedPrefsName, 0);
        this.component = component;
        // The default passed to getBoolean is never used, because the key is known to exist here.
        if (sharedPrefs.contains("firebase_data_collection_default_enabled")) {
            enabled = sharedPrefs.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager pm = deviceProtectedStorageContext.getPackageManager();
                if (pm != null) {
                    // Flag 128 is PackageManager.GET_META_DATA, which makes metaData available on
                    // the result.
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(deviceProtectedStorageContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        // A manifest without the key leaves enabled at true.
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Falls back to enabled when the package cannot be resolved.
            }
        }
        // Every path reaches this line, including a NameNotFoundException, and the value never
        // changes afterwards.
        this.dataCollectionEnabled = enabled;
    }
}
