/*
 * Semantics block that passes the receiver to two q1.z_2 calls, first with the stored description
 * and then with 2.
 */
package app.consent.state

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class CustomerIdSemanticsLambda(
    private val contentDescription: String
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        q1.z_2.d(semantics, contentDescription)
        q1.z_2.e(semantics, 2)
    }
}
