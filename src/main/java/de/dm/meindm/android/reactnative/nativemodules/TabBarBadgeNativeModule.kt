package de.dm.meindm.android.reactnative.nativemodules

import androidx.core.content.ContextCompat
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import de.dm.meindm.android.R
import kotlin.math.max
import app.logging.AppLogger
import app.reactnative.ReactNativeScreenView

internal class TabBarBadgeNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "TabBarBadgeNativeModule"
    }

    override fun getName(): String {
        return "TabBarBadge"
    }

    @ReactMethod
    fun setCartBadge(number: Int) {
        AppLogger.d(TAG, "setCartBadge")
        // React methods run off the main thread, and the navigation views may only be touched on
        // the UI thread.
        currentActivity?.let { activity ->
            activity.runOnUiThread {
                (activity as? ReactNativeScreenView)?.bottomNavigationView?.let { bottomNavigation ->
                    // The drawable is created and stored only on the first call. Later calls
                    // update the same instance until clearCartBadge removes it.
                    val badgeDrawable = bottomNavigation.getOrCreateBadge(R.id.navigation_cart)

                    // Its width and height (R.dimen.nav_cart_badge_size, with and without a
                    // number) come from the theme's badgeStyle, CartBadge: Material 1.12 has no
                    // call that sets them.

                    // Negative counts are clamped, so -3 shows as 0.
                    val badgeNumber = max(0, number)
                    // An unchanged count skips the redraw.
                    if (badgeDrawable.number != badgeNumber) {
                        badgeDrawable.number = badgeNumber
                    }

                    // The colour is replaced only when it differs, which avoids an invalidate on
                    // every call.
                    val badgeColor = ContextCompat.getColor(activity, R.color.Pink_Red)
                    if (badgeDrawable.backgroundColor != badgeColor) {
                        badgeDrawable.backgroundColor = badgeColor
                    }
                }
            }
        }
    }

    @ReactMethod
    fun clearCartBadge() {
        AppLogger.d(TAG, "clearCartBadge")
        currentActivity?.let { activity ->
            activity.runOnUiThread {
                // Other activities have no bottom navigation here, so the call does nothing.
                if (activity is ReactNativeScreenView) {
                    activity.bottomNavigationView?.let { bottomNavigation ->
                        // Detaches the badge from the cart item and forgets it, so the next
                        // setCartBadge creates a new drawable.
                        bottomNavigation.removeBadge(R.id.navigation_cart)
                    }
                }
            }
        }
    }
}
