/*
 * Exposes the view model's Wi-Fi connection observation as a suspending object that callers can
 * invoke.
 */
package app.zalmelia

interface ResumeScanLambda {

    suspend operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel) : ResumeScanLambda {

        override suspend fun invoke() {
            viewModel.observeWifiConnection()
        }
    }
}
