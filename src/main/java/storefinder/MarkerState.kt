/*
 * Models the two map marker states, store chosen or not, each pairing a map pin drawable with
 * either a title string resource or the store's address text.
 */
package storefinder

import de.dm.meindm.android.R

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal sealed interface MarkerState {
    @get:DrawableRes
    val mapsMarkerIconResource: Int

    data class NoStoreSelected(
        @StringRes
        val defaultTextId: Int = R.string.store_finder_toolbar_title,

        @get:DrawableRes
        override val mapsMarkerIconResource: Int = R.drawable.ic_pin_figure_dm
    ) : MarkerState

    data class StoreSelected(
        val storeAddress: String,

        @get:DrawableRes
        override val mapsMarkerIconResource: Int = R.drawable.ic_pin_figure_figure_stetig_preis_rgb
    ) : MarkerState
}
