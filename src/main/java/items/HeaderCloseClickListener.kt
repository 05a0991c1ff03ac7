/*
 * Forwards a close click to clear on the header's view model, which in DefaultHeaderViewModel
 * sends the current consent state as a response.
 */
package items

import android.view.View
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

internal class HeaderCloseClickListener(
    private val header: UCSecondLayerHeader
) : View.OnClickListener {

    override fun onClick(view: View?) {
        header.viewModel.clear()
    }
}
