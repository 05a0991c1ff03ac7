package app.summary

import app.result2.DialogState
import app.result2.ErrorHandler
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetSummaryException

class ZalmeLiaSummaryErrorHandler(private val showOfflineHintView: CheckoutViewModel.OfflineHintRef, private val showErrorHintView: CheckoutViewModel.ErrorHintRef) : ErrorHandler<DmException> {
    override suspend fun handleError(exception: DmException, opName: String): DialogState {
        // Only ZalmeLiaGetSummaryException is expected here. Any other DmException makes this cast
        // throw.
        val network = (exception as ZalmeLiaGetSummaryException).originalException
        // Both branches show an inline hint and return NoErrorState, so no dialog is raised.
        return if (network is NoNetworkConnectionException) {
            showOfflineHintView.invoke()
            DialogState.NoErrorState
        } else {
            resolveError(opName)
        }
    }

    /**
     * Resolve the error.
     *
     * @param opName the op name
     * @return the dialog state
     */
   override fun resolveError(opName: String): DialogState {
        showErrorHintView.invoke()
        return DialogState.NoErrorState
    }
}
