/*
 * Supplies a semantics block that sets no properties on its receiver.
 */
package app.barcode.scanner

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class EmptySemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
