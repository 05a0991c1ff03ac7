/*
 * Installs one of two plugin pairs on a PluginBuilder, chosen by the type code given at
 * construction. Type 0 reads the builder's SerializationConfig and installs converter blocks on
 * the request and response pipeline hooks. Any other value installs request and response
 * validation.
 */
package serialization

import plugin.PluginBuilder
import plugin.RequestPipelineHook
import plugin.ResponsePipelineHook
import validation.RequestValidation
import validation.RequestValidationConfig
import validation.ResponseValidation
import validation.ResponseValidationConfig

class PluginInstaller(private val type: Int) : (PluginBuilder<*>) -> Unit {

    override fun invoke(installer: PluginBuilder<*>) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException when type 0 is used with a builder whose
                // config is not a SerializationConfig.
                with(installer.config as SerializationConfig) {
                    // Both blocks receive the same registrations list and converter class set, so
                    // entries added to the config are shared by the request and response sides.
                    ConverterPluginBlock(registrations, converterClasses ,null , installer).also {
                        installer.install(
                            RequestPipelineHook,
                            it
                        )
                    }
                    ResponseConverterBlock( registrations, converterClasses, null, installer).also {
                        installer.install(
                            ResponsePipelineHook,
                            it
                        )
                    }
                }
            }

            else -> {
                // Any type other than 0, including negative values, takes this branch.
                installer.install(RequestValidation, RequestValidationConfig(3, null))
                installer.install(ResponseValidation, ResponseValidationConfig(2, null))
            }
        }

    }

}
