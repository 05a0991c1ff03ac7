package app.quavezo

import android.net.Uri
import app.support.SnackbarHelper
import de.dm.meindm.android.mydm.MyDmFragment
import de.dm.meindm.android.obvotro.ObvoTroException
import dialog.DialogFragmentState as ErrorDialog
import errors.ErrorEvent.SnackbarStyle
import kotlinx.coroutines.CoroutineScope

class ErrorDialogLambda(
    private val fragment: MyDmFragment,
    private val uri: Uri?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only ObvoTroException is caught; a null uri makes uri!! throw NullPointerException,
     * which escapes.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // reset the timeout
            fragment.bffCustomerService.registerTimeout = 0

            // try to load the page
            fragment.obvoTroService.loadPageWithNonce(fragment.requireContext(), uri!!)

        } catch (exception: ObvoTroException) {

            // Throws IllegalStateException if the fragment is no longer attached.
            val mainActivity = fragment.requireActivity()

            // display the error to user
            val rootView = fragment.fragmentBinding.root
            // ERROR opens a dialog, while every other style goes to a snackbar.
            when (exception.errorEvent.style) {
                SnackbarStyle.ERROR -> ErrorDialog.show(
                    mainActivity, exception.errorEvent, "TAG_ERROR_DIALOG"
                )

                else -> SnackbarHelper.showErrorEvent(rootView, exception.errorEvent)
            }

        }
    }
}
