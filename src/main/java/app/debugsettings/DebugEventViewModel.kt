/*
 * Lets debug ViewModels ask for the debug bottom sheet to close, by emitting true on the events of
 * a shared holder.
 */
package app.debugsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.dm.DiProperty
import app.debug.CloseDebugBottomSheetEventHolder
import kotlinx.coroutines.launch

abstract class DebugEventViewModel() : ViewModel() {

    private val closeEventHolderDelegate = DiProperty(CloseDebugBottomSheetEventHolder::class)
    private val closeDebugBottomSheetEventHolder: CloseDebugBottomSheetEventHolder by closeEventHolderDelegate

    fun emitCloseDebugBottomSheet() {
        // The emit runs in viewModelScope, so callers need not suspend, and a pending emit is
        // cancelled once the ViewModel is cleared.
        viewModelScope.launch {
            closeDebugBottomSheetEventHolder.events.emit(true)
        }
    }
}
