/*
 * Gathers the navigations started from the product search results screen. Each one is a
 * NavDirections data class that pairs a navigation graph action id with a Bundle built from its
 * properties. Callers use the companion factories and pass the result to a NavController. The
 * outer class cannot be instantiated and keeps no state.
 */
package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import de.dm.meindm.android.R
import androidx.navigation.NavDirections

class ProductSearchResultFragmentDirections private constructor() {
  data class ActionProductSearchFragmentToCouponDetails(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductSearchFragment_to_CouponDetails


    /**
     * Returns a new Bundle on every read. The title key is written even when title is null.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  data class ActionProductSearchResultFragmentToContentContainerFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_ProductSearchResultFragment_to_ContentContainerFragment


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  /**
   * Only the parameters string is sent to product detail; no id or barcode keys are written.
   */
  data class ActionProductSearchResultFragmentToProductDetailFragment(
    public val parameters: String = "{}",
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductSearchResultFragment_to_ProductDetailFragment


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      return result
    }
  }

  data class ActionProductSearchResultFragmentToStorefinder(
    public val dan: String? = null,
    public val cartItems: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductSearchResultFragment_to_Storefinder


    /**
     * dan and cartItems are both written, so a missing value reaches the destination as a null
     * entry rather than an absent key.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("dan", this.dan)
      result.putString("cartItems", this.cartItems)
      return result
    }
  }

  /**
   * toStorefinderAction puts its single argument into dan and leaves cartItems null;
   * toProductDetailAction(p) sends only parameters=p.
   */
  public companion object {
    fun toProductDetailAction(parameters: String): NavDirections = ActionProductSearchResultFragmentToProductDetailFragment(parameters)
    fun toCouponDetailsAction(parameters: String, title: String?): NavDirections = ActionProductSearchFragmentToCouponDetails(parameters, title)
    fun toContentContainerAction(parameters: String, title: String?): NavDirections = ActionProductSearchResultFragmentToContentContainerFragment(parameters, title)
    fun toStorefinderAction(parameters: String?): NavDirections = ActionProductSearchResultFragmentToStorefinder(parameters)
  }
}
