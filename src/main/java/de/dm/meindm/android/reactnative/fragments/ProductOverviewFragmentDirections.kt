/*
 * Describes each navigation the product overview screen can start, as AndroidX NavDirections
 * objects that pair a navigation action id with a Bundle of string arguments. Callers get one from
 * the companion factories and hand it to a NavController, which reads actionId and arguments to
 * move to the destination. The outer class has a private constructor and holds no state, so only
 * its nested data classes and companion are used. Each nested class keeps its arguments as
 * read-only properties.
 */
package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import de.dm.meindm.android.R
import androidx.navigation.NavDirections

class ProductOverviewFragmentDirections private constructor() {
  data class ActionProductOverviewFragmentToContentContainerFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductOverviewFragment_to_ContentContainerFragment


    /**
     * Builds a fresh Bundle on each read, so changing a returned Bundle never affects a later
     * navigation. A null title is still written, so the key is present with a null value.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  data class ActionProductOverviewFragmentToCouponDetails(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductOverviewFragment_to_CouponDetails


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  data class ActionProductOverviewFragmentToProductDetailFragment(
    public val parameters: String = "{}",
    public val id: String? = null,
    public val barcode: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductOverviewFragment_to_ProductDetailFragment


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("id", this.id)
      result.putString("barcode", this.barcode)
      return result
    }
  }

  data class ActionProductOverviewFragmentToStorefinder(
    public val dan: String? = null,
    public val cartItems: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductOverviewFragment_to_Storefinder


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("dan", this.dan)
      result.putString("cartItems", this.cartItems)
      return result
    }
  }

  /**
   * Factories pass only some properties and leave the rest at their defaults. toStorefinderAction
   * leaves cartItems null, and toProductDetailAction leaves id and barcode null, so those keys
   * reach the destination as null.
   */
  public companion object {
    fun toCouponDetailsAction(parameters: String, title: String?): NavDirections = ActionProductOverviewFragmentToCouponDetails(parameters, title)
    fun toStorefinderAction(dan: String?): NavDirections = ActionProductOverviewFragmentToStorefinder(dan)
    fun toContentContainerAction(parameters: String, title: String?): NavDirections = ActionProductOverviewFragmentToContentContainerFragment(parameters, title)
    fun toProductDetailAction(parameters: String): NavDirections = ActionProductOverviewFragmentToProductDetailFragment(parameters)
  }
}
