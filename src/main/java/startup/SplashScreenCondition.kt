package startup

import androidx.core.splashscreen.SplashScreen

/**
 * Keeps the splash screen up while StartActivity decides where to go. It has nothing to load:
 * StartActivity routes in onStart and finishes, so the splash is released at once.
 */
class SplashScreenCondition : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = false
}
