/*
 * Picks the JSON string handed on for the product overview fragment. A non-blank categoryId
 * becomes {"categoryID":…}, otherwise a non-blank query becomes {"productQuery":…}; otherwise the
 * parameters string is returned unchanged.
 */
package app.navargs

import de.dm.meindm.android.reactnative.fragments.ProductOverviewFragment
import org.json.JSONObject

class ProductOverviewJsonSupplier(private val fragment: ProductOverviewFragment) : () -> String {

    // A category wins over a product query; without either the raw parameters are passed on.
    override fun invoke(): String =
            when {
                // A blank value counts as absent: a categoryId of "  " with a query of "shampoo"
                // produces {"productQuery":"shampoo"}.
                fragment.args.categoryId != null && fragment.args.categoryId!!.isNotBlank() ->
                    JSONObject()
                        .put("categoryID", fragment.args.categoryId)
                        .toString()

                fragment.args.query != null && fragment.args.query!!.isNotBlank() ->
                    JSONObject()
                        .put("productQuery", fragment.args.query)
                        .toString()

                else -> {
                    // This branch is reached when both values are null or blank, and parameters
                    // must then be non-null or the !! throws.
                    fragment.args.parameters!!
                }
            }
}
