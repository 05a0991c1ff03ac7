/*
 * A no-argument callback that only restarts the view model's timeout.
 */
package app.barcode

import app.zalmelia.ZalmeLiaViewModel

class ReloadStateFunction(private val viewModel: ZalmeLiaViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.restartTimeout()
    }
}
