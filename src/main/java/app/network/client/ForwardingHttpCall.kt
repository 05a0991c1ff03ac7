/*
 * An a_2 whose b and c wrap originCall.d() and originCall.e(), with c also taking block and
 * responseHeaders.
 */
package app.network.client

import Kh.o_2
import io.ktor.utils.io.e_2
import th.c_2
import uh.a_2

class ForwardingHttpCall(
    client: c_2,
    block: () -> e_2,
    originCall: a_2,
    responseHeaders: o_2
) : a_2(client) {
    init {
        b = ForwardingCallData(this, originCall.d())
        c =
            CallResponseData(this, block, originCall.e(), responseHeaders)
    }
}
