/*
 * Semantics block whose invoke does nothing, so the receiver keeps whatever properties it already
 * has.
 */
package app.consent.state

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ClearSemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
