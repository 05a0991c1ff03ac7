/*
 * Callable object whose view-model implementation pauses by resetting the view model's state.
 */
package app.zalmelia

fun interface ScanPauseReference {

    operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel) : ScanPauseReference {

        override fun invoke() {
            viewModel.resetState()
        }
    }
}
