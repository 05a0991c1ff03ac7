package de.dm.meindm.android.mydm

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.quavezo.ErrorDialogLambda
import kotlinx.coroutines.launch

/**
 * Opens [uri] in the signed-in web session (nonce hand-off); a failure is shown as a dialog or
 * snackbar (ErrorDialogLambda).
 */
internal fun MyDmFragment.safeDmNavigate(uri: Uri) {
    lifecycleScope.launch(block = ErrorDialogLambda(this, uri))
}
