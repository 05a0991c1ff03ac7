/*
 * Wraps the view model as a (ScanResult) -> Unit callback that forwards every scan to
 * onScanResult.
 */
package app.barcode

import app.barcode.scanner.ScanResult
import app.zalmelia.ZalmeLiaViewModel

class ActionRefFunction(private val viewModel: ZalmeLiaViewModel) : (ScanResult) -> Unit {
    override fun invoke(params: ScanResult) {
        viewModel.onScanResult(params)
    }
}
