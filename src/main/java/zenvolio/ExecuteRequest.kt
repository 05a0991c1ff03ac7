package zenvolio

import Fh.d_2
import Fh.l_2
import Hh.j_2
import Kh.z_2
import Lh.e_2
import auth.addAuthRequiredHeader
import de.dm.meindm.android.reactnative.network.MissingRequestBodyException

suspend fun executeRequest(
    clientProvider: KtorCallModule,
    params: RequestParams
): Any? {
    val client = clientProvider.clientLazy.value

    val builder = d_2().apply {
        Fh.f_2.a(this, params.path)
        c(params.httpMethod)
    }

    val headers = params.additionalHeaders?.toMutableMap()
    // Every method other than z_2.b must carry a body; a missing one throws
    // MissingRequestBodyException before any header is added.
    if (params.httpMethod != z_2.b) {
        val body = requireNotNull(params.body) { throw MissingRequestBodyException() }
        builder.d = e_2(body, Kh.f_2.a_2.a)
        builder.b(null)
        // Only the copied map loses Content-Type, so the caller's value is never added on top of
        // the body's own; params.additionalHeaders stays unchanged.
        headers?.remove("Content-Type")
    }

    builder.addAuthRequiredHeader(params.authMode)

    headers?.forEach { (name, value) ->
        if (name.isNotEmpty()) {
            l_2.a(builder, name, value.toString())
        }
    }

    return j_2(builder, client).b()
}
