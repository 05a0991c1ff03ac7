/*
 * Registers kotlinx JSON serialization for application/json content, using a Json instance set up
 * by JsonConfigurer.
 */
package content

import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

internal class ContentNegotiationInstaller : (ContentNegotiationConfig) -> Unit {
    override fun invoke(p1: ContentNegotiationConfig) {
        // A new Json instance is built on each invocation, so each install gets its own.
        val json = Json(builderAction = JsonConfigurer())
        p1.json(
            json = json,
            contentType = ContentType.Application.Json
        )
    }
}
