/*
 * A semantics block that sets testTag on the receiver only when a tag is present. A null tag
 * leaves it unset.
 */
package app.error.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

class TestTagSetter(val tag: String?) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(it: SemanticsPropertyReceiver) {
        if (tag != null) {
            it.testTag = tag
        }
    }
}
