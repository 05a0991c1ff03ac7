package zenvolio

import Kh.z_2
import de.dm.meindm.android.network.auth.AuthMode

/**
 * body may be null only when httpMethod is z_2.b; otherwise executeRequest throws.
 */
data class RequestParams(
    val httpMethod: z_2,
    val authMode: AuthMode,
    val path: String,
    val additionalHeaders: Map<String, Any>?,
    val body: String?
)
