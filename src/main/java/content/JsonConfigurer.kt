/*
 * Makes JSON parsing tolerant: unknown keys are skipped, lenient syntax is accepted, and invalid
 * values are coerced to defaults.
 */
package content

import kotlinx.serialization.json.JsonBuilder

internal class JsonConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(p1: JsonBuilder) {
        p1.coerceInputValues = true
        p1.isLenient = true
        p1.ignoreUnknownKeys = true
    }
}
