/*
 * Invoked with an M1.c_2: pairs its d with the anchor's e, then its e with c.d.
 */
package app.cart3

class ConstrainToAnchorLambda(private val anchor: M1.d_2) : Function1<M1.c_2, Unit> {
    override fun invoke(it: M1.c_2) {
        M1.t_2.a(it.d, anchor.e)
        val reference = it.c.d
        M1.z_2.a(it.e, reference)
    }
}
