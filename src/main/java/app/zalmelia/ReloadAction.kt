/*
 * Function object whose only effect is dismissing the view model's visible error.
 */
package app.zalmelia

internal class ReloadAction(
    private val viewModel: ZalmeLiaViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.dismissVisibleError()
    }

}
