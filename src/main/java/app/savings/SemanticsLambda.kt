/*
 * Semantics block keyed by an integer kind; for kind 0 and for every other value it sets no
 * properties.
 */
package app.savings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsLambda(private val kind: Int) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p: SemanticsPropertyReceiver) = when (kind) {
        0 -> {}
        else -> {}
    }
}
