/*
 * Declares what a React Native screen's host must offer: login requests and a suspending login,
 * tab bar, toolbar and status bar control, error display, back navigation, closing and finishing
 * with a result, and nullable access to its bottom navigation view and ReactFragment.
 */
package app.reactnative

import errors.ErrorEvent
import app.host.ScreenHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.dm.meindm.android.reactnative.fragments.ReactFragment

interface ReactNativeScreenView : ScreenHost {
    fun requestLogin()
    fun showTabBar()
    suspend fun login(userAccessToken: String, clientId: String, tenantId: String): Any?
    fun closeScreen()
    fun hideTabBar()
    fun setStatusBarColor(color: String)
    fun showToolbar()
    fun hideToolbar()
    fun reload()
    val bottomNavigationView: BottomNavigationView?
    fun presentError(errorEvent: ErrorEvent)
    fun navigateBack()
    fun finishWithResult(responseId: String)
    val reactFragment: ReactFragment?
}
