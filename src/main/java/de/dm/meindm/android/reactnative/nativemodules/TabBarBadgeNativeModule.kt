package de.dm.meindm.android.reactnative.nativemodules

import android.content.res.ColorStateList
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
                val badgeSize = activity.resources.getDimensionPixelSize(R.dimen.nav_cart_badge_size)

                (activity as? ReactNativeScreenView)?.bottomNavigationView?.let { bottomNavigation ->
                    val menuView = bottomNavigation.b
                    // The drawable is created and stored only on the first call. Later calls
                    // update the same instance until clearCartBadge removes it.
                    var badgeDrawable = menuView.s[R.id.navigationCart]
                    if (badgeDrawable == null) {
                        badgeDrawable = p9.a_2(menuView.context, null)
                        menuView.s.put(R.id.navigationCart, badgeDrawable)
                    }

                    menuView.f?.find { it.id == R.id.navigationCart }?.setBadge(badgeDrawable)

                    val badgeState = badgeDrawable.e
                    // Both a and b get the new size before j() is called. The order of the two
                    // blocks is kept as is.
                    badgeState.a.x = badgeSize
                    badgeState.b.x = badgeSize
                    badgeDrawable.j()

                    badgeState.a.z = badgeSize
                    badgeState.b.z = badgeSize
                    badgeDrawable.j()

                    // Negative counts are clamped, so -3 shows as 0.
                    val badgeNumber = max(0, number)
                    // An unchanged count skips the redraw.
                    if (badgeState.b.k != badgeNumber) {
                        badgeState.a.k = badgeNumber
                        badgeState.b.k = badgeNumber
                        if (!badgeState.a()) {
                            badgeDrawable.c.e = true
                            badgeDrawable.h()
                            badgeDrawable.j()
                            badgeDrawable.invalidateSelf()
                        }
                    }

                    val badgeColor = b2.a_2.getColor(activity, R.color.Pink_Red)
                    badgeState.a.b = badgeColor
                    badgeState.b.b = badgeColor

                    // This is built from b.b after it was set above, so it always holds
                    // badgeColor.
                    val stateList = ColorStateList.valueOf(badgeState.b.b)

                    val state = badgeDrawable.b
                    // The list is replaced only when it differs, which avoids an invalidate on
                    // every call.
                    if (state.a.c != stateList) {
                        state.k(stateList)
                        badgeDrawable.invalidateSelf()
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
                        val menuView = bottomNavigation.b
                        val cartNavItem = menuView.f?.firstOrNull { it.id == R.id.navigationCart }

                        if (cartNavItem != null && cartNavItem.F != null) {
                            val anchor = cartNavItem.n
                            if (anchor != null) {
                                cartNavItem.setClipChildren(true)
                                cartNavItem.setClipToPadding(true)
                                cartNavItem.F?.let { badge ->
                                    if (badge.d() != null) {
                                        badge.d().foreground = null
                                    } else {
                                        anchor.overlay.remove(badge)
                                    }
                                }
                            }

                            // This is reset even when there is no anchor view.
                            cartNavItem.F = null
                        }

                        // This runs even when no cart item was found, so the next setCartBadge
                        // creates a new drawable.
                        menuView.s.put(R.id.navigationCart, null)
                    }
                }
            }
        }
    }
}
