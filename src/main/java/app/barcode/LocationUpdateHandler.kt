package app.barcode

import android.location.Location
import app.zalmelia.ResultDistanceComparator
import app.zalmelia.ZalmeLiaViewModel
import app.config.EllaRo
import java.lang.Math.rint

class LocationUpdateHandler(private val viewModel: ZalmeLiaViewModel) : (Location) -> Unit {
    // Recomputes the store distances from the current location and keeps the nearest store
    override fun invoke(currentLocation: Location) {
        viewModel.publishCartItems()
        viewModel.copyCartItems()

        val cartItems = viewModel.cartItems
        val updatedItems = cartItems?.map { storeInfo ->
            val position = storeInfo.location
            // The provider name only labels this Location, and distanceTo uses just the
            // coordinates.
            val storeLocation = Location("ZalmeLia Provider").apply {
                latitude = position.latitude
                longitude = position.longitude
            }
            // distanceTo returns meters, so dividing by 1000 gives kilometers.
            val rawDistance = currentLocation.distanceTo(storeLocation) / 1000
            val scale = 1 * 10.0 // 1 decimal
            // Rounds to one decimal. For example, 2.345 km becomes rint(23.45) / 10 = 2.3. rint
            // rounds halves to even, so 2.25 becomes 2.2.
            val rounded = rint(rawDistance * scale) / scale
            storeInfo.copy(distance = rounded)
        }
        // The sorted list is stored back, and the selected store is its first entry in comparator
        // order.
        val selectedStore = updatedItems?.sortedWith(ResultDistanceComparator())?.also {
            viewModel.cartItems = it
        }?.firstOrNull()

        // With null or empty cartItems the UI state stays untouched.
        if (selectedStore == null) {
            return
        }

        val uiState = viewModel.uiState
        // The config is rebuilt with only the selected store, and only if a config already exists; the
        // list then offers the other stores (showMoreStores).
        val config = if (uiState.value.config != null) {
            EllaRo(listOf(selectedStore))
        } else {
            null
        }
        do {
            val value = uiState.value
        } while (!uiState.compareAndSet(
                value,
                value.copy(
                    config = config,
                    showMoreStores = config != null,
                )
            )
        )
    }
}
