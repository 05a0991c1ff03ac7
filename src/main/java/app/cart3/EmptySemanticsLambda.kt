/*
 * A semantics block that sets no properties, so invoking it leaves the receiver unchanged.
 */
package app.cart3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class EmptySemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // intentionally empty
    }
}
