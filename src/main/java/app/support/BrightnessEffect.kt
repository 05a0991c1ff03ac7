/*
 * Sets a fixed window brightness as the body of a Compose disposable effect. It returns a
 * WindowBrightnessSetter built with the brightness value it replaced.
 */
package app.support

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class BrightnessEffect(private val activity: Activity, private val brightness: Float) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Keeps the old screenBrightness before overwriting it, then reassigns the attributes so
        // the window applies the change.
        val layoutParams: WindowManager.LayoutParams = activity.window.attributes
        val originalBrightness = layoutParams.screenBrightness

        layoutParams.screenBrightness = brightness
        activity.window.attributes = layoutParams

        return WindowBrightnessSetter(activity, layoutParams, originalBrightness)
    }
}
