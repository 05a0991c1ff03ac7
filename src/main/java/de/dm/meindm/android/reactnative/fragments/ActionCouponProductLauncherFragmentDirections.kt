package de.dm.meindm.android.reactnative.fragments

import Y2.Q_2
import android.os.Bundle

/**
 * Holds the direction types for actions leaving ActionCouponProductLauncherFragment. It is never
 * instantiated.
 */
class ActionCouponProductLauncherFragmentDirections private constructor() {
  /**
   * Directions for the ActionCouponProductLauncherFragment_to_contentContainerFragment action.
   */
  public data class ActionCouponProductLauncherFragmentToContentContainerFragment(
    public val parameters: String = "{}",
    public val title: String? = null
  ) : Q_2 {
    /**
     * Returns the resource id of this action. It must stay paired with this type's arguments.
     */
    public override fun a(): Int =
        R.id.action_ActionCouponProductLauncherFragment_to_contentContainerFragment

    public override fun getArguments(): Bundle {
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
  ) : Q_2 {
    public override fun a(): Int =
        R.id.action_ActionCouponProductLauncherFragment_to_productDetailFragment

    /**
     * parameters is the only argument here. Its "{}" default keeps the value non-null.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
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
  ) : Q_2 {
    public override fun a(): Int =
        R.id.action_ActionCouponProductLauncherFragment_to_storefinder

    /**
     * dan is stored as given, and the key exists even when the value is null.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("dan", this.dan)
      result.putString("cartItems", null)
      return result
    }
  }

  public companion object
}
