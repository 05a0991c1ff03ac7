package app.storelocator.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.config.StoreInfo

/**
 * One row of the store list: the store's address (and its distance once known) with a radio button
 * for the checked store. Tapping the row hands the store id to [onClick]; a null [item] is an empty row.
 */
@Composable
fun StoreItem(item: StoreInfo?, modifier: Modifier?, onClick: (String) -> Unit) {
    val selected = stringResource(R.string.store_item_selected)
    val notSelected = stringResource(R.string.store_item_not_selected)
    Row(
        (modifier ?: Modifier)
            .fillMaxWidth()
            .clickable { item?.let { onClick(it.storeId) } }
            .semantics(properties = storeOpenStatusSemantics(item, selected, notSelected))
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = item?.checked == true, onClick = null)
        if (item != null) {
            Text("${item.street}, ${item.zip} ${item.city}", Modifier.weight(1f).padding(start = 8.dp))
            item.distance?.let { Text("$it km") }
        }
    }
}
