package app.storefinder

import android.net.Uri
import de.dm.meindm.android.feature.storefinder.StoreFinderFragment

/**
 * Builds the store finder URL from the fragment's navigation arguments: a product search,
 * a search for the cart items or, if neither is given, the plain store finder.
 */
class StoreFinderUrlProvider(private val fragment: StoreFinderFragment) : () -> Uri {
    override fun invoke(): Uri {
        val navArguments = fragment.args
        val productDan = navArguments.dan
        val cartItems = navArguments.cartItems

        // A product DAN takes precedence; cart items are ignored whenever a DAN is present.
        return when {
            productDan != null -> fragment.storeFinderStarter.buildProductSearchUri(productDan)
            cartItems != null -> {
                // The limit is strict: a URL of exactly 2048 characters already falls back.
                val constructedUrl = fragment.storeFinderStarter.buildUniversalCardSearchUri(cartItems)
                // Too long URLs fall back to the plain store finder
                if (constructedUrl.toString().length < 2048) constructedUrl
                else fragment.storeFinderStarter.buildStoreFinderUri()
            }

            else -> fragment.storeFinderStarter.buildStoreFinderUri()
        }
    }
}
