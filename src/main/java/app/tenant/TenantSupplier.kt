/*
 * Produces a value chosen by kind. Kind 0 gives the tenant StateFlow of a TenantManager source,
 * and any other kind gives a Boolean from a ScanningStateHolder.
 */
package app.tenant

import app.navigation3.ModalBottomSheetState
import app.result2.DialogState
import app.zalmelia.ScanningStateHolder
import app.ui.message.UiMessage

class TenantSupplier(val kind: Int, val source: Any) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> (source as TenantManager).store.value.tenantLazy.value
        else -> {
            val holder = source as ScanningStateHolder
            val state = holder.scanningState.value
            // The result is true only when the sheet state is OtherTarget, the sheet is collapsed,
            // no GTIN is being updated and no alert or confirm dialog is showing.
            when {
                state.modalBottomSheetState != ModalBottomSheetState.OtherTarget -> false
                state.isBottomSheetExpanded -> false
                !state.updatingGtin.isNullOrEmpty() -> false
                holder.prompts.any { it.value is DialogState.AlertDialog } -> false
                holder.visibleErrors.any { it.value is UiMessage.ConfirmDialogState } -> false
                else -> true
            }
        }
    }
}
