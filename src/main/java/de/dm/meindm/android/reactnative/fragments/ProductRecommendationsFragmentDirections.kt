/*
 * Lists the navigations the product recommendations screen can start. Each is a NavDirections data
 * class whose actionId names a navigation graph action and whose arguments getter copies its
 * properties into a new Bundle, under keys equal to the property names. The companion factories
 * are the entry points, and their result goes to a NavController. Because these are data classes,
 * two directions built from equal values compare equal.
 */
package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import de.dm.meindm.android.R
import androidx.navigation.NavDirections

class ProductRecommendationsFragmentDirections private constructor() {
  data class ActionProductRecommendationsFragmentToContentContainerFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductRecommendationsFragment_to_ContentContainerFragment


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  data class ActionProductRecommendationsFragmentToProductDetailFragment(
    public val parameters: String = "{}",
    public val id: String? = null,
    public val barcode: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductRecommendationsFragment_to_ProductDetailFragment


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("id", this.id)
      result.putString("barcode", this.barcode)
      return result
    }
  }

  /**
   * Unlike the other actions here, parameters is nullable with a null default, though the
   * companion factory always passes a non-null value.
   */
  data class ActionProductRecommendationsFragmentToProductSearchResultFragment(
    public val parameters: String? = null,
    public val title: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductRecommendationsFragment_to_ProductSearchResultFragment


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  data class ActionProductRecommendationsFragmentToStorefinder(
    public val dan: String? = null,
    public val cartItems: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductRecommendationsFragment_to_Storefinder


    /**
     * Both keys are written even when null; for example, toStorefinderAction("123") yields
     * dan="123" and cartItems=null.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("dan", this.dan)
      result.putString("cartItems", this.cartItems)
      return result
    }
  }

  /**
   * Each factory forwards its arguments by position to the constructor; toProductDetailAction(p)
   * gives parameters=p, with id and barcode left null.
   */
  public companion object {
    fun toStorefinderAction(dan: String?): NavDirections = ActionProductRecommendationsFragmentToStorefinder(dan)
    fun toContentContainerAction(parameters: String, title: String?): NavDirections = ActionProductRecommendationsFragmentToContentContainerFragment(parameters, title)
    fun toProductDetailAction(parameters: String): NavDirections = ActionProductRecommendationsFragmentToProductDetailFragment(parameters)
    fun toProductSearchResultAction(parameters: String, title: String?): NavDirections = ActionProductRecommendationsFragmentToProductSearchResultFragment(parameters, title)
  }
}
