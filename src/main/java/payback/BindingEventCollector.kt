package payback

import android.net.Uri
import androidx.fragment.app.Fragment
import app.config.dm.DiContainer
import app.obvotro.ObvoTroPageLoader
import kotlinx.coroutines.flow.FlowCollector

/**
 * Opens the binding pages PaybackAccountBindingViewModel emits in the signed-in customer's web
 * session (with a nonce token, ObvoTroPageLoader). PAYBACK sends the customer back with the Tilda
 * link (dm://tilda?code=..&state=..).
 */
class BindingEventCollector(private val fragment: Fragment) : FlowCollector<Uri> {
    private val obvoTroService: ObvoTroPageLoader by DiContainer.inject()

    override suspend fun emit(value: Uri) = obvoTroService.loadPageWithNonce(fragment.requireContext(), value)
}
