/*
 * Copies the bound ZalmeLiaViewModel's restoredValue into its uiState and changes no other field.
 */
package app.barcode

import kotlin.jvm.internal.FunctionReferenceImpl
import app.zalmelia.ZalmeLiaViewModel

class StateUpdateLoop(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        val viewModel = receiver as ZalmeLiaViewModel
        val uiState = viewModel.uiState
        // Retries with a fresh read whenever uiState changed between the read and the write, so
        // concurrent updates to other fields survive.
        do {
            val value = uiState.value
        } while (!uiState.compareAndSet(value, value.copy(restoredValue = viewModel.restoredValue)))
    }
}
