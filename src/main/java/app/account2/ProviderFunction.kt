/*
 * Returns a value chosen by kind, with config cast to the type that kind needs, so a config of the
 * wrong type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.hashCodeImpl

class ProviderFunction(val config: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (this.kind) {
            // Kind 0 builds a new MutableStateFlow holding the current login state.
            0 -> {
                val loggedIn = (this.config as AccountSessionManager).isLoggedIn()
                return if (loggedIn) {
                    MutableStateFlow(LoginState.LOGGED_IN)
                } else {
                    MutableStateFlow(LoginState.LOGGED_OUT)
                }
            }
        }
        // Any other kind reaches this cast and returns the descriptor's hash computed with its
        // type parameter descriptors.
        val descriptor = this.config as PluginGeneratedSerialDescriptor
        val typeParams = descriptor.typeParameterDescriptors
        return descriptor.hashCodeImpl(typeParams)
    }
}
