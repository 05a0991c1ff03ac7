/*
 * Applies a host string to the bound ZalmeLiaViewModel. An empty string clears hostOverride.host
 * and sets customHostActive to false. A string longer than 6 characters becomes the override and
 * launches BffHostUpdateJob in viewModelScope. Lengths 1 to 6 change nothing, so a host of up to 6
 * characters starts no job.
 */
package app.barcode

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import viewmodel.BffHostUpdateJob
import app.zalmelia.ZalmeLiaViewModel

class BffHostHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<String, Unit> {
    override fun invoke(bffHost: String) {
        val viewModel = receiver as ZalmeLiaViewModel
        val length = bffHost.length
        if (length == 0) {
            viewModel.hostOverride.host = null
            val active = false
            val hostActive = viewModel.customHostActive
            hostActive.value = active
        }
        if (bffHost.length > 6) {
            viewModel.hostOverride.host = bffHost
            viewModel.viewModelScope.launch(block = BffHostUpdateJob(viewModel, null))
        }
    }
}
