/*
 * Hands each non-null event from the component event flow to the navigation module and silently
 * skips null emissions.
 */
package de.dm.meindm.android.reactnative.nativemodules

import kotlinx.coroutines.flow.FlowCollector
import app.cynevo.ReactComponentEvent

internal class ReactComponentEventCollector(
    val module: NavigationNativeModule
) : FlowCollector<ReactComponentEvent?> {

    override suspend fun emit(value: ReactComponentEvent?) {
        value?.let { event ->
            module.onReactComponentEvent(event)
        }
    }
}
