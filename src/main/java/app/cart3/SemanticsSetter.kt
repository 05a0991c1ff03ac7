package app.cart3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Empty semantics block; kind 0 is used with semantics, other kinds with clearAndSetSemantics.
 */
internal class SemanticsSetter(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Under clearAndSetSemantics this empty block leaves the node with no descendant semantics.
     */
    override fun invoke(props: SemanticsPropertyReceiver) {
        // No properties are set for any kind.
    }
}
