/*
 * Builds the three navigation actions that leave the coupon product launcher screen: content
 * container, product detail and storefinder. Each is a data class implementing NavDirections, and
 * its arguments getter builds a new Bundle on every read. Callers normally get these objects from
 * the companion factories, which fix some properties at their defaults.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

class ActionCouponProductLauncherFragmentDirections private constructor() {
  /**
   * Directions for the ActionCouponProductLauncherFragment_to_contentContainerFragment action.
   */
  public data class ActionCouponProductLauncherFragmentToContentContainerFragment(
    public val parameters: String = "{}",
    public val title: String? = null
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_ActionCouponProductLauncherFragment_to_contentContainerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  /**
   * Directions for the ActionCouponProductLauncherFragment_to_productDetailFragment action.
   */
  public data class ActionCouponProductLauncherFragmentToProductDetailFragment(
    public val parameters: String = "{}"
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_ActionCouponProductLauncherFragment_to_productDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Only the parameters key is written; this destination gets no title key at all.
      result.putString("parameters", this.parameters)
      return result
    }
  }

  /**
   * Directions for the ActionCouponProductLauncherFragment_to_storefinder action.
   */
  public data class ActionCouponProductLauncherFragmentToStorefinder(
    public val dan: String? = null,
    public val cartItems: String? = null
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_ActionCouponProductLauncherFragment_to_storefinder

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("dan", this.dan)
      // The cartItems key is always written as null, whatever value the cartItems property holds,
      // so only dan carries data.
      result.putString("cartItems", null)
      return result
    }
  }

  public companion object {
    fun actionCouponProductLauncherFragmentToProductDetailFragment(parameters: String): NavDirections = ActionCouponProductLauncherFragmentToProductDetailFragment(parameters)
    fun actionCouponProductLauncherFragmentToContentContainerFragment(parameters: String, title: String?): NavDirections = ActionCouponProductLauncherFragmentToContentContainerFragment(parameters, title)
    /**
     * Only dan is accepted, so cartItems keeps its null default.
     */
    fun actionCouponProductLauncherFragmentToStorefinder(dan: String?): NavDirections = ActionCouponProductLauncherFragmentToStorefinder(dan)
  }
}
