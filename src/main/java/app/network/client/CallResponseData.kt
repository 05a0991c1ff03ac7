/*
 * A c_2 that forwards to origin except in three members: a returns the given headers, c returns
 * the wrapping call, and d invokes block on every call. coroutineContext is copied from origin
 * once, at construction.
 */
package app.network.client

import Kh.A_2
import Kh.B_2
import Kh.o_2
import Sh.b_2
import Hh.c_2
import io.ktor.utils.io.e_2
import kotlin.coroutines.CoroutineContext
import uh.a_2

class CallResponseData(
    val call: ForwardingHttpCall,
    val block: () -> e_2,
    val origin: c_2,
    val headers: o_2
) : c_2() {

    override val coroutineContext: CoroutineContext = origin.coroutineContext
    override fun a(): o_2 = headers
    override fun c(): a_2 = call
    override fun d(): e_2 = block()
    override fun e(): b_2 = origin.e()

    override fun g(): b_2 = origin.g()

    override fun h(): B_2 = origin.h()
    override fun i(): A_2 = origin.i()
}
