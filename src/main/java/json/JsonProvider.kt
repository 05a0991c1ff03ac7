package json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/** The app's one Json configuration for its own models and the backends' answers. */
object JsonProvider {
    val json: Json = Json { ignoreUnknownKeys = true }

    fun json(): Json = json

    fun provide(): Json = json

    /** The provider itself, for callers that decode through it. */
    fun get(): JsonProvider = this

    fun <T> decode(string: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, string)
}
