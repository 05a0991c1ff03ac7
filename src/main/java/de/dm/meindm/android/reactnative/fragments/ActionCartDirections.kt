/*
 * Builds the navigation requests for three actions that leave the cart screen: to a content
 * container, to products and to the store finder. Each data class pairs a fixed action id with a
 * Bundle of string arguments. The companion functions are the shorthand entry points, and they
 * fill only some of the fields.
 */
package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import androidx.navigation.NavDirections

class ActionCartDirections private constructor() {
  data class ActionCartFragmentToContentContainerFragment(
    val parameters: String = "{}",
    val title: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cart_to_contentContainer

    /**
     * A new Bundle is built on every read. Null fields such as title are still put under their
     * key, with a null value.
     */
    public override val arguments: Bundle
      get() = Bundle().apply {
        this.putString("parameters", this@ActionCartFragmentToContentContainerFragment.parameters)
        this.putString("title", this@ActionCartFragmentToContentContainerFragment.title)
      }
  }

  data class ActionCartFragmentToProducts(
    val parameters: String = "{}",
    val id: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cart_to_products

    public override val arguments: Bundle
      get() = Bundle().apply {
        this.putString("parameters", this@ActionCartFragmentToProducts.parameters)
        this.putString("id", this@ActionCartFragmentToProducts.id)
      }
  }

  data class ActionCartFragmentToStorefinder(
    val dan: String? = null,
    val cartItems: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cart_to_storefinder

    public override val arguments: Bundle
      get() = Bundle().apply {
        this.putString("dan", this@ActionCartFragmentToStorefinder.dan)
        this.putString("cartItems", this@ActionCartFragmentToStorefinder.cartItems)
      }
  }

  companion object {
    /**
     * Only dan is passed here, so cartItems keeps its null default in the resulting Bundle.
     */
    fun ToStorefinderAction(dan: String?): NavDirections = ActionCartFragmentToStorefinder(dan)
    fun ToContentContainerAction(parameters: String, title: String?): NavDirections = ActionCartFragmentToContentContainerFragment(parameters, title)
    /**
     * The id field is not exposed through this factory and always stays null when built this way.
     */
    fun ToProductsAction(parameters: String): NavDirections = ActionCartFragmentToProducts(parameters)
  }
}
