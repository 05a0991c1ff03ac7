/*
 * Forwards each non-null AbTestEvent it receives to the module's onAbTestChanged and ignores null
 * values.
 */
package de.dm.meindm.android.reactnative.nativemodules

import iu.d_2
import remoteconfig.AbTestEvent

internal class AbTestEventCollector(private val module: AbTestNativeModule) : d_2<AbTestEvent?> {

    override suspend fun a(value: AbTestEvent?) {
        value?.let {
            module.onAbTestChanged(it)
        }
    }
}
