/*
 * Classifies the current device from the React context in stages, stopping at the first that
 * decides: a TV system feature or TV UI mode, then the configuration's smallest screen width, then
 * the physical screen diagonal computed from real display metrics.
 */
package device;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;

public final class DeviceTypeDetector {
    public final ReactApplicationContext reactContext;

    public DeviceTypeDetector(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    // Returns 1 for a phone, 2 for a tablet, 3 for a TV and 4 when the type is unknown
    public final int getDeviceType() {
        Context context = reactContext;
        PackageManager pm = context.getPackageManager();
        // This system feature marks a TV device whatever the UI mode reports.
        if (pm.hasSystemFeature("amazon.hardware.fire_tv")) {
            return 3;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return 3;
        }
        Configuration configuration = context.getResources().getConfiguration();
        int smallestScreenWidthDp = configuration.smallestScreenWidthDp;
        // smallestScreenWidthDp returns 0 if a property has not been provided
        int deviceType = 4;
        if (smallestScreenWidthDp != 0) {
            // Below 600 dp counts as a phone, so 411 gives 1 while 800 gives 2.
            deviceType = smallestScreenWidthDp < 600 ? 1 : 2;
        }
        if (deviceType == 4) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                Display display = wm.getDefaultDisplay();
                display.getRealMetrics(metrics);
                // Inches per axis are pixels divided by dpi, so 1080 by 1920 at 420 dpi gives
                // about 2.57 and 4.57 inches, a diagonal near 5.25, and therefore a phone.
                double x = Math.pow((double) metrics.widthPixels / metrics.xdpi, 2);
                double y = Math.pow((double) metrics.heightPixels / metrics.ydpi, 2);
                double screenInches = Math.sqrt(x + y);
                // Diagonals under 3 or over 18 inches fit neither range and leave the result at 4.
                if (screenInches >= 3 && screenInches <= 6.9) {
                    deviceType = 1;
                } else if (screenInches > 6.9 && screenInches <= 18) {
                    deviceType = 2;
                }
            }
        }
        return deviceType;
    }
}
