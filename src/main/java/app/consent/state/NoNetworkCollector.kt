/*
 * Collects flow events and shows a no-network snackbar on the fragment's root view for each one.
 */
package app.consent.state

import app.support.SnackbarHelper
import de.dm.meindm.android.customercode.ui.CustomerCodeScreenFragment
import errors.ErrorType
import kotlinx.coroutines.flow.FlowCollector

/**
 * NoNetwork flow collector — shows no-network error snackbar.
 */
class NoNetworkCollector<T>(
    private val fragment: CustomerCodeScreenFragment
) : FlowCollector<T> {
    override suspend fun emit(event: T) {
        // Any non-Boolean event throws ClassCastException here, before a snackbar is shown.
        event as Boolean
        SnackbarHelper.showNoNetworkError(
            parentView = fragment.binding.root,
            errorType = ErrorType.NO_NETWORK_CONNECTION,
        )
    }
}
