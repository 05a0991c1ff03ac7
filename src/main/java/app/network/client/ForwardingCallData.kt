/*
 * A b_2 that delegates every member to origin; coroutineContext is read from origin on each access
 * rather than stored.
 */
package app.network.client

import Fh.b_2
import Kh.X_2
import Kh.o_2
import Kh.z_2
import kotlin.coroutines.CoroutineContext

class ForwardingCallData(
    call: ForwardingHttpCall,
    val origin: b_2
) : b_2 {
    override fun a(): o_2 {
        return origin.a()
    }

    override fun b(): z_2 = origin.b()
    override fun f(): Ph.b_2 = origin.f()

    override val coroutineContext: CoroutineContext
        get() = origin.coroutineContext

    override fun s(): X_2 = origin.s()

}
