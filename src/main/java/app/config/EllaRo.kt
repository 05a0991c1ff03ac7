package app.config

import de.dm.meindm.android.zalmelia.config.network.model.LocationApiModel

/** The Scan & Go configuration loaded from the backend: the stores to choose from, the chosen one checked. */
data class EllaRo(val stores: List<StoreInfo>)

/** One Scan & Go store as the store list shows it. */
data class StoreInfo(
    val storeId: String,
    val street: String,
    val zip: String,
    val city: String,
    val checked: Boolean = false,
    val location: LocationApiModel,
    /** Kilometers from the device's location, once known. */
    val distance: Double? = null,
)
