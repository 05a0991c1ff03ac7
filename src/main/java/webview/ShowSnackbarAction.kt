/*
 * Shows the geolocation permission info string as a tracked snackbar on the fragment's root view,
 * with null as the third argument.
 */
package webview

import app.support.SnackbarHelper
import de.dm.meindm.android.R
import de.dm.meindm.android.webview.WebViewFragment

internal class ShowSnackbarAction(
    private val fragment: WebViewFragment
) : () -> Unit {
    override fun invoke() {
        SnackbarHelper.showTrackedMessage(
            fragment.rootView,
            fragment.getString(R.string.webview_fragment_geolocation_permission_info_text),
            null
        )
    }
}
