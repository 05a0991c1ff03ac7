/*
 * Scan callback that runs the pre-action, then hands the result to the action; if the pre-action
 * throws, the action is skipped.
 */
package app.barcode

import app.barcode.scanner.ScanResult

class SequenceInvoker(private val preAction: () -> Unit, private val action:(ScanResult) -> Unit) : (ScanResult) -> Unit {
    override fun invoke(result: ScanResult) {
        preAction()
        action(result)
    }

}
