/*
 * Callable object whose view-model implementation closes by dismissing the currently visible
 * error.
 */
package app.zalmelia

fun interface ScanCloseReference {

    operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel) : ScanCloseReference {

        override fun invoke() {
            viewModel.dismissVisibleError()
        }
    }
}
