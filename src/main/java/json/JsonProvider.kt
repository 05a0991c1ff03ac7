package json

import kotlinx.serialization.json.Json

/** The app's one Json configuration for its own models and the backends' answers. */
object JsonProvider {
    private val json = Json { ignoreUnknownKeys = true }

    fun json(): Json = json
}
