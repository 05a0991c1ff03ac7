/*
 * Finds the hosting Activity and applies a brightness to its window through a BrightnessEffect,
 * run once when this composable enters composition.
 */
package app.support

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun ApplyBrightness(brightness: Float) {
    var context = LocalContext.current
    var activity: Activity? = null
    // Unwraps ContextWrapper layers until an Activity is found; if none is, activity stays null
    // and nothing is applied.
    while (context is ContextWrapper) {
        if (context is Activity) {
            activity = context
            break
        }
        context = context.baseContext
    }
    if (activity != null) {
        val effect = remember(activity) { BrightnessEffect(activity, brightness) }
        DisposableEffect(Unit, effect)
    }
}
