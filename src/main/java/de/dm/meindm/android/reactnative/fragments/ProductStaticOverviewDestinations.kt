/*
 * Describes, as NavDirections, the three screens that the static product overview navigates to.
 * Each data class pairs a fixed destination id with a Bundle of string arguments, which it builds
 * from its own fields whenever arguments is read. The Bundle keys are the names the targets look
 * up.
 */
package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import de.dm.meindm.android.R

/**
 * Destinations the static product overview opens: each navigates to the target's graph or
 * destination by its id, so it needs no action of the overview's own.
 */
class ProductStaticOverviewDestinations private constructor() {
  data class ProductDetailDestination(
    val parameters: String = "{}",
    val id: String? = null,
    val barcode: String? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.nav_graph_product_detail

    /**
     * Builds a fresh Bundle on each read. parameters defaults to "{}" and is never null, while a
     * null id or barcode is still stored under its key with a null value.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("id", this.id)
      result.putString("barcode", this.barcode)
      return result
    }
  }

  data class ContentContainerDestination(
    val parameters: String = "{}",
    val title: String? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.nav_graph_content_container

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  /**
   * Unlike the other two destinations, it sends no parameters entry, only the two nullable
   * strings.
   */
  data class StorefinderDestination(
    val dan: String? = null,
    val cartItems: String? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.storefinderFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("dan", this.dan)
      result.putString("cartItems", this.cartItems)
      return result
    }
  }
}
