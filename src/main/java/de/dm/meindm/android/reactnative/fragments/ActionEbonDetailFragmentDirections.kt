/*
 * Builds the navigation actions that leave the receipt detail screen: content container, products
 * and storefinder. Each is a NavDirections data class that returns a generated action id and
 * builds a new Bundle of string arguments on every read. Callers get them through the companion
 * factories, which expose only some of the properties, so the rest keep their defaults and are
 * still written to the Bundle.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

class ActionEbonDetailFragmentDirections private constructor() {
  /**
   * Directions for the ActionEbonDetailFragment_to_contentContainerFragment action.
   */
  public data class ActionEbonDetailFragmentToContentContainerFragment(
    public val parameters: String = "{}",
    public val title: String? = null
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_ActionEbonDetailFragment_to_contentContainerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  /**
   * Directions for the ActionEbonDetailFragment_to_products action.
   */
  public data class ActionEbonDetailFragmentToProducts(
    public val parameters: String = "{}",
    public val id: String? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_ActionEbonDetailFragment_to_products

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      // The id key is always present; it is null when the caller sets no id.
      result.putString("id", this.id)
      return result
    }
  }

  /**
   * Directions for the ActionEbonDetailFragment_to_storefinder action.
   */
  public data class ActionEbonDetailFragmentToStorefinder(
    public val dan: String? = null,
    public val cartItems: String? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_ActionEbonDetailFragment_to_storefinder

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("dan", this.dan)
      // The cartItems key is always null here, even if the property was set, so only dan reaches
      // the destination.
      result.putString("cartItems", null)
      return result
    }
  }

  public companion object {
    /**
     * The factory takes only parameters, so id stays null.
     */
    fun actionEbonDetailFragmentToProducts(parameters: String): NavDirections = ActionEbonDetailFragmentToProducts(parameters)
    fun actionEbonDetailFragmentToContentContainerFragment(parameters: String, title: String?): NavDirections = ActionEbonDetailFragmentToContentContainerFragment(parameters, title)
    /**
     * The factory takes only dan, so cartItems keeps its null default.
     */
    fun actionEbonDetailFragmentToStorefinder(dan: String?): NavDirections = ActionEbonDetailFragmentToStorefinder(dan)
  }
}
