package app.storelocator.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import stores.ResultItem

/** Sets the state description to [store] when [getItem] is selected, otherwise to [text]. */
internal fun storeOpenStatusSemantics(
    getItem: ResultItem?,
    store: String,
    text: String,
): SemanticsPropertyReceiver.() -> Unit = {
    stateDescription = if (getItem != null && getItem.isSelected) store else text
}
