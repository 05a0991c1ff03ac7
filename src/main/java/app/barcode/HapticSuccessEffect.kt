/*
 * Same as the failure effect but keyed on the success-feedback flag and using a confirm haptic; a
 * state that is not StoreSelected throws ClassCastException.
 */
package app.barcode

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState
import app.zalmelia.ScreenState
import app.zalmelia.ScreenState.StoreSelected

class HapticSuccessEffect(
    private val scanState: ScreenState,
    private val view: View,
    private val hapticCallback: MutableState<() -> Unit>,
) {
    suspend operator fun invoke() {
        val state = scanState as StoreSelected
        if (state.giveSuccessHapticFeedback) {
            view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            // The callback is read from the mutable state at call time, so one set after
            // construction is the one that runs.
            hapticCallback.value.invoke()
        }
    }
}
