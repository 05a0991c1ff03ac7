package app.storelocator.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import app.config.StoreInfo

/** Sets the state description to [store] when [getItem] is selected, otherwise to [text]. */
internal fun storeOpenStatusSemantics(
    getItem: StoreInfo?,
    store: String,
    text: String,
): SemanticsPropertyReceiver.() -> Unit = {
    stateDescription = if (getItem != null && getItem.checked) store else text
}
