/*
 * Holds the selected store's address for the header and turns it into a marker state; equality and
 * hashing use only the address.
 */
package storefinder

import de.dm.meindm.android.feature.storefinder.DmStoreAddress

internal data class StoreHeaderViewModelState(val address: DmStoreAddress? = null) {

    fun toMarkerState(): MarkerState = address?.let {
        val street = it.street
        val city = it.city
        // Street "Main St" and city "Berlin" give "Main St, Berlin"; a blank part or a null
        // address gives NoStoreSelected.
        if (!street.isNullOrBlank() && !city.isNullOrBlank()) {
            MarkerState.StoreSelected("$street, $city")
        } else {
            MarkerState.NoStoreSelected()
        }
    } ?: MarkerState.NoStoreSelected()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreHeaderViewModelState) return false

        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        return address?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "StartpageHeaderViewModelState(address=$address)"
    }
}
