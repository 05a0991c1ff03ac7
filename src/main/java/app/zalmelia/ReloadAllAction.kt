/*
 * Public function object that only dismisses the view model's visible error.
 */
package app.zalmelia

class ReloadAllAction(
    private val viewModel: ZalmeLiaViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.dismissVisibleError()
    }

}
