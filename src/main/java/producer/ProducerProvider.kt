/*
 * Each invoke first calls b_2.a(), then returns i0_2 built from the factory's b() result.
 */
package producer

import A7.b_2
import com.facebook.imagepipeline.producers.i0_2
import kotlin.jvm.functions.Function0
import producer.p_2

class ProducerProvider(private val factory: p_2) : Function0<Any> {
    override fun invoke(): Any {
        b_2.a()
        val x = factory.b()
        return i0_2(x)
    }
}
