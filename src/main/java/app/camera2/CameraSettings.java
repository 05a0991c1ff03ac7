/*
 * Holds fixed tables that map camera controls (facing, white balance, flash) to integer codes,
 * filled once in the static initializer, plus a reverse lookup from a code back to its control.
 * The maps are public mutable statics, so a put from any caller changes them for all users.
 */
package app.camera2;

import java.util.HashMap;
import java.util.Set;

import controls.Control;
import controls.Facing;
import controls.Flash;
import controls.WhiteBalance;

public final class CameraSettings {
    public static CameraSettings instance;
    public static final HashMap facingValues = new HashMap();
    public static final HashMap whiteBalanceValues = new HashMap();
    public static final HashMap flashValues;

    /**
     * Linear scan over the keys that returns the control whose value equals num, or null when none
     * matches; for example, whiteBalanceValues with 5 gives DAYLIGHT. A null num throws
     * NullPointerException. If two controls shared a code, HashMap iteration order would decide
     * which one is returned.
     */
    public static Control findKey(HashMap hashMap, Integer num) {
        for (Control control : (Set<Control>) hashMap.keySet()) {
            if (num.equals(hashMap.get(control))) {
                return control;
            }
        }
        return null;
    }

    static {
        HashMap hashMap = new HashMap();
        // flashValues is final, so it is assigned here through the local map, which the two flash
        // puts below then fill.
        flashValues = hashMap;
        CameraSettings.facingValues.put(Facing.BACK, 1);
        CameraSettings.facingValues.put(Facing.FRONT, 0);
        CameraSettings.whiteBalanceValues.put(WhiteBalance.AUTO, 1);
        CameraSettings.whiteBalanceValues.put(WhiteBalance.CLOUDY, 6);
        CameraSettings.whiteBalanceValues.put(WhiteBalance.DAYLIGHT, 5);
        CameraSettings.whiteBalanceValues.put(WhiteBalance.FLUORESCENT, 3);
        CameraSettings.whiteBalanceValues.put(WhiteBalance.INCANDESCENT, 2);
        hashMap.put(Flash.OFF, 0);
        hashMap.put(Flash.ON, 18);
    }
}
