/*
 * Applies the appearance bits to the system bars, with mask 8 limiting which bits change.
 */
package modal;

import android.view.WindowInsetsController;

public final class SystemBarsHelper {
    public static void setAppearance(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, 8);
    }
}
