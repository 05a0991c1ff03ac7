/*
 * Function object that forwards each Boolean it receives to the view model's setScanningActive.
 */
package app.barcode

import app.zalmelia.ZalmeLiaViewModel

class BooleanSetterReference(private val viewModel: ZalmeLiaViewModel) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        viewModel.setScanningActive(p1)
    }
}
