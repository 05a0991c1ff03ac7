/*
 * Callable object whose view-model implementation exits by resetting the view model's state.
 */
package app.zalmelia

fun interface ScanExitReference {

    operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel) : ScanExitReference {

        override fun invoke() {
            viewModel.resetState()
        }
    }
}
