package app.summary

import app.result2.DialogState
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetSummaryException

class ZalmeLiaSummaryErrorHandler(private val showOfflineHintView: () -> Unit, private val showErrorHintView: () -> Unit) {
    suspend fun handleError(exception: DmException, opName: String): DialogState {
        // Only ZalmeLiaGetSummaryException is expected here. Any other DmException makes this cast
        // throw.
        val network = (exception as ZalmeLiaGetSummaryException).exception
        // Both branches show an inline hint and return NoErrorState, so no dialog is raised.
        return if (network is NoNetworkConnectionException) {
            showOfflineHintView.invoke()
            DialogState.NoError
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
   fun resolveError(opName: String): DialogState {
        showErrorHintView.invoke()
        return DialogState.NoError
    }
}
