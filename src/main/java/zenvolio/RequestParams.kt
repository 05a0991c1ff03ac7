package zenvolio

import io.ktor.http.HttpMethod
import de.dm.meindm.android.network.auth.AuthMode

/**
 * body may be null only when httpMethod is HttpMethod.Get; otherwise executeRequest throws.
 */
data class RequestParams(
    val httpMethod: HttpMethod,
    val authMode: AuthMode,
    val path: String,
    val additionalHeaders: Map<String, Any?>?,
    val body: String?
)
