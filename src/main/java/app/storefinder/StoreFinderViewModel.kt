/*
 * Gives the store finder screen the repository from the DI container.
 */
package app.storefinder

import androidx.lifecycle.ViewModel
import app.config.dm.DiContainer

class StoreFinderViewModel : ViewModel() {

    val storeFinderRepository by DiContainer.instance<StoreFinderRepository>()

}
