/*
 * Supplies the coupon center's single navigation action, to coupon details, as a data class whose
 * getter puts parameters (default "{}") and title into a new Bundle; the companion object declares
 * no factory, so callers construct the class directly.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

class ActionCouponCenterFragmentDirections private constructor() {
  /**
   * Directions for the ActionCouponCenterFragment_to_couponDetails action.
   */
  public data class ActionCouponCenterFragmentToCouponDetails(
    public val parameters: String = "{}",
    public val title: String? = null
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_ActionCouponCenterFragment_to_couponDetails

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  public companion object
}
