/*
 * Serves as a DisposableEffect body: each call registers an observer wrapping the handler on the
 * owner's lifecycle, and disposal unregisters it.
 */
package app.barcode

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

import app.events.LifecycleEventHandler

class LifecycleObserverEffect(
    val lifecycleOwner: LifecycleOwner,
    val eventHandler: LifecycleEventHandler
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new observer per call, so each dispose removes exactly the one it added.
        val observer = LifecycleHandlerObserver(eventHandler)
        lifecycleOwner.lifecycle.addObserver(observer)
        return scope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
