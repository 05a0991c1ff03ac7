package app.debug

import kotlinx.coroutines.flow.MutableSharedFlow

/** Requests to close the debug bottom sheet (true closes it). */
class CloseDebugBottomSheetEventHolder {
    val events = MutableSharedFlow<Boolean>()
}
