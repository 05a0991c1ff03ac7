/*
 * Registers the given suspend block as a Ktor response validator, so it runs on each received
 * response.
 */
package content

import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.statement.HttpResponse

internal class ResponseValidatorInstaller(private val block: suspend (HttpResponse) -> Unit) :
    Function1<HttpCallValidatorConfig, Unit> {
    override fun invoke(p1: HttpCallValidatorConfig) {
        p1.validateResponse(block)
    }
}
