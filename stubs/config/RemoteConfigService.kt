// Stand-in for the app's remote config service over Firebase Remote Config (neither is served):
// update() fetches the app's key/value configuration from the backend stand-in
// (stubs/backend/RemoteConfigBackend, GET <url>, a JSON object of strings) and keeps the values it
// got; a failed fetch throws and keeps the previous values.
package config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class RemoteConfigService(private val url: String = System.getProperty("remoteconfig.url", "http://localhost:18080/remoteConfig")) {

    /** The values of the last successful fetch. */
    @Volatile
    var values: Map<String, String> = emptyMap()
        private set

    suspend fun update() = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("Remote config fetch: HTTP ${connection.responseCode}")
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            values = Json.parseToJsonElement(body).jsonObject.mapValues { (it.value as JsonPrimitive).content }
        } finally {
            connection.disconnect()
        }
    }
}
