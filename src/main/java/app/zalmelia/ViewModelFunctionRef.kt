/*
 * Adapts ZalmeLiaViewModel.resetState for one view model into a plain () -> Unit callback.
 */
package app.zalmelia

class ViewModelFunctionRef(
    private val viewModel: ZalmeLiaViewModel,
) : () -> Unit {

    override fun invoke() {
        ZalmeLiaViewModel.resetState(viewModel)
    }
}
