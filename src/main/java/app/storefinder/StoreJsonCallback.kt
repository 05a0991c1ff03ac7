/*
 * Receives a string through android.webkit's ValueCallback and, in the view model's coroutine
 * scope, passes it to the repository unless it is blank or the literal "null".
 */
package app.storefinder

import android.webkit.ValueCallback
import androidx.lifecycle.viewModelScope
import de.dm.meindm.android.feature.storefinder.StoreFinderFragment
import kotlinx.coroutines.launch

class StoreJsonCallback(private val fragment: StoreFinderFragment) : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        val viewModel = fragment.storeFinderViewModel

        viewModel.viewModelScope.launch {
            if (!value.isBlank() && value != "null")
                viewModel.storeFinderRepository
                    .handleIncomingStoreData(value)
        }
    }
}
