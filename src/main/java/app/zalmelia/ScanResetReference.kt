/*
 * Callable object whose view-model implementation resets the view model's state.
 */
package app.zalmelia

fun interface ScanResetReference {

    operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel) : ScanResetReference {

        override fun invoke() {
            viewModel.resetState()
        }
    }
}
