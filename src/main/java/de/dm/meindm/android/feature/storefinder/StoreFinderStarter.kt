package de.dm.meindm.android.feature.storefinder

import android.app.Activity
import android.net.Uri
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import app.network2.ConnectionGate
import app.storefinder.StoreFinderRepository
import app.storefinder.startStoreFinder

/**
 * A helper class for showing the StoreFinder.
 */
class StoreFinderStarter {

    private val networkConnectionChecker: ConnectionGate by DiProperty()
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()
    private val storeFinderRepository: StoreFinderRepository by DiProperty()

    /**
     * Opens the Store Finder through the network connection checker.
     */
    fun showDialog(
        activity: Activity,
        dan: String? = null,
        cartItems: String? = null
    ) {
        // The store finder starts only when a connection is available. dan and cartItems may be
        // null.
        networkConnectionChecker.runWhenConnected(
        ) { startStoreFinder(activity, dan, cartItems) }
    }

    /**
     * Adds stored store details to builder.
     *
     * @param builder of type [android.net.Uri.Builder]
     */
    fun appendSelectedStoreParam(builder: Uri.Builder) {
        // Only the current value is read, so a store selected later does not change an already
        // built URI.
        val selectedStore = storeFinderRepository.selectedStore.value

        if (selectedStore != null) {
            // Nothing is appended when no store is selected.
            builder.appendQueryParameter("setSelectedStore", selectedStore.storeId)
        }
    }

    /** The store availability page for one product (its DAN). */
    fun buildProductSearchUri(productDan: String): Uri =
        Uri.parse(appConfigurationRepository.currentConfiguration.endpoints.storeFinder.storeAvailability).buildUpon()
            .appendQueryParameter("productDan", productDan)
            .appendQueryParameter("wt_mc", TRACKING_CAMPAIGN)
            .build()

    /** The cart summary page: the stores that have the cart's items. */
    fun buildUniversalCardSearchUri(cartItems: String): Uri =
        Uri.parse(appConfigurationRepository.currentConfiguration.endpoints.storeFinder.cartSummary).buildUpon()
            .appendQueryParameter("items", cartItems)
            .appendQueryParameter("wt_mc", TRACKING_CAMPAIGN)
            .build()

    fun buildStoreFinderUri(): Uri {
        val uri = appConfigurationRepository.currentConfiguration.endpoints.storeFinder.storeFinder

        // buildUpon keeps any query parameters already in the configured URL. setSelectedStore is
        // appended after them.
        val builder = Uri.parse(uri).buildUpon()
        appendSelectedStoreParam(builder)
        return builder.build()
    }

    private companion object {
        private val TAG = StoreFinderStarter::class.java.simpleName
        private const val TRACKING_CAMPAIGN = "meindmapp.link.filialfinder.laufend"
    }
}
