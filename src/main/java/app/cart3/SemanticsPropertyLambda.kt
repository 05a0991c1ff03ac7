/*
 * Invoking it sets the M1.y_2.b semantics key on the receiver to the helper given at construction.
 */
package app.cart3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsPropertyLambda(private val helper: M1.v_2) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        M1.y_2.a[0]
        receiver.set(M1.y_2.b, helper)
    }
}
