/*
 * Semantics block that sets the given string as the node's test tag, so UI tests can locate that
 * node.
 */
package app.customercard

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

class TestTagSemantics(private val tag: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = tag
    }
}
