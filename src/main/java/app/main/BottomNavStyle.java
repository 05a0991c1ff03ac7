/*
 * Static helper that sets the ambient outline shadow color of the given bottom navigation view.
 */
package app.main;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavStyle {
    public static void applyOutlineStyle(BottomNavigationView bottomNavigationView) {
        // opaque black
        bottomNavigationView.setOutlineAmbientShadowColor(-16777216);
    }
}
