/*
 * Runs one of two actions, chosen by kind. Kind 0 hides a keyboard controller, and does nothing if
 * the controller is null. Any other kind configures HTTP response validation.
 */
package app.error.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpCallValidatorConfig

class DispatchingLambda(val target: Any?, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                (target as SoftwareKeyboardController?)?.hide()
            }
            else -> {
                // Copies the client's expectSuccess onto the validator config, then registers
                // validateResponseStatus as a response check.
                val config = arg as HttpCallValidatorConfig
                config.expectSuccess = (target as HttpClientConfig<*>).expectSuccess
                config.validateResponse(::validateResponseStatus)
            }
        }
    }
}
