/*
 * Builds the navigation requests that leave the shopping-list screen, with one immutable data
 * class per destination action. Each class pairs a fixed action id with an arguments Bundle, which
 * its getter builds anew from the class's properties on every read. Callers use the companion
 * factories, which return each request typed only as NavDirections. Some Bundles also carry keys
 * that are always null; those classes override hashCode and toString so the null still shows,
 * while equals stays the generated one over the declared properties.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

/**
 * The private constructor means the outer class is never instantiated; it only groups the nested
 * directions and the companion.
 */
class ShoppingListFragmentDirections private constructor() {
  data class ActionShoppingListFragmentToContentContainerFragment(
    val parameters: String = "{}",
    val title: String? = null
  ) : NavDirections {
    /**
     * actionId is declared in the body, not the constructor, so the generated equals and copy
     * ignore it; instances with equal parameters and title compare equal.
     */
    override val actionId: Int = R.id.action_shoppingListFragment_to_contentContainerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        result.putString("title", this.title)
        return result
      }
  }

  data class ActionShoppingListFragmentToProducts(
    val parameters: String = "{}"
  ) : NavDirections {
    override val actionId: Int = R.id.action_shoppingListFragment_to_products

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        // The "id" key is always written with a null value, so the destination finds the key
        // present even though no value was given.
        result.putString("id", null)
        return result
      }

    // The always-null id still counts in hashCode and toString
    override fun hashCode(): Int = parameters.hashCode() * 31

    override fun toString(): String = "ActionShoppingListFragmentToProducts(parameters=$parameters, id=null)"
  }

  data class ActionShoppingListFragmentToStorefinder(
    val dan: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_shoppingListFragment_to_storefinder

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("dan", this.dan)
        result.putString("cartItems", null)
        return result
      }

    // The always-null cartItems still counts in hashCode and toString
    override fun hashCode(): Int = (dan?.hashCode() ?: 0) * 31

    override fun toString(): String = "ActionShoppingListFragmentToStorefinder(dan=$dan, cartItems=null)"
  }

  companion object {
    fun actionShoppingListFragmentToProducts(parameters: String): NavDirections = ActionShoppingListFragmentToProducts(parameters)
    /**
     * The second argument, named returnTarget here, fills the title property and reaches the
     * Bundle under the "title" key.
     */
    fun actionShoppingListFragmentToContentContainerFragment(parameters: String, returnTarget: String?): NavDirections = ActionShoppingListFragmentToContentContainerFragment(parameters, returnTarget)
    fun actionShoppingListFragmentToStorefinder(dan: String?): NavDirections = ActionShoppingListFragmentToStorefinder(dan)
  }
}
