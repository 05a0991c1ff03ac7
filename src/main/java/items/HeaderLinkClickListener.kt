/*
 * Holds one legal link and, on click, passes it to addEntry on the header's view model, which may
 * open and track it.
 */
package items

import android.view.View
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import consent.model.LegalLink

internal class HeaderLinkClickListener(
    private val header: UCSecondLayerHeader,
    private val link: LegalLink
) : View.OnClickListener {

    override fun onClick(view: View?) {
        header.viewModel.addEntry(link)
    }
}
