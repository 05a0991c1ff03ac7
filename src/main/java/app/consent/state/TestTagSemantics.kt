/*
 * Passes the stored tag, then the value 5, to q1.z_2 on the receiver.
 */
package app.consent.state

class TestTagSemantics(private val tag: String) : Function1<q1.C_2, Unit> {
    override fun invoke(receiver: q1.C_2) {
        q1.z_2.d(receiver, tag)
        q1.z_2.e(receiver, 5)
    }
}
