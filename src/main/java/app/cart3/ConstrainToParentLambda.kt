/*
 * Stateless singleton: passes the element with its own c, then its e with c.d.
 */
package app.cart3

object ConstrainToParentLambda : Function1<M1.c_2, Unit> {
    override fun invoke(it: M1.c_2) {
        M1.c_2.a(it, it.c)
        val reference = it.c.d
        M1.z_2.a(it.e, reference)
    }
}
