/*
 * Callable object whose view-model implementation cancels by resetting the view model's state.
 */
package app.zalmelia

fun interface ScanCancelReference {

    operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel) : ScanCancelReference {

        override fun invoke() {
            viewModel.resetState()
        }
    }
}
