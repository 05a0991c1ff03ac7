/*
 * When invoked, casts the held screen state to StoreSelected, which throws ClassCastException for
 * any other state, and does nothing more.
 */
package app.barcode

import androidx.compose.runtime.MutableState
import app.zalmelia.ScreenState
import app.zalmelia.ScreenState.StoreSelected

class ScanStateObserverEffect(
    private val scanState: ScreenState,
    private val hapticCallback: MutableState<() -> Unit>,
) {
    suspend operator fun invoke() {
        val state = scanState as StoreSelected
    }
}
