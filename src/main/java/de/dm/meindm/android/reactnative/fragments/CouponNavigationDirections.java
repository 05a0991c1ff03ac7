/*
 * Describes one navigation action with a fixed action id and a childFragment argument that is
 * always true. getArguments packs that flag into a new Bundle on each call. equals and hashCode
 * use only the flag, and the static factory wraps the constructor.
 */
package de.dm.meindm.android.reactnative.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class CouponNavigationDirections {

  public static final CouponNavigationCompanion Companion = new CouponNavigationCompanion();

  public static final class ActionScannedCouponToCoupons implements NavDirections {
    public final boolean childFragment;
    /**
     * Fixed in the constructor; the same for every instance.
     */
    public final int actionId;

    public ActionScannedCouponToCoupons() {
      // Passes 0, which the other constructor ignores.
      this(0);
    }

    // The int parameter is not used; the action always opens the coupons as child fragment.
    public ActionScannedCouponToCoupons(int flags) {
      childFragment = true;
      actionId = 2131427491;
    }

    @Override
    public final int getActionId() {
      return actionId;
    }

    @Override
    public final boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (!(object instanceof ActionScannedCouponToCoupons)) {
          return false;
      }
      ActionScannedCouponToCoupons that = (ActionScannedCouponToCoupons) object;
      // childFragment is always true and actionId is not compared, so any two instances are equal.
      return childFragment == that.childFragment;
    }

    @Override
    public final Bundle getArguments() {
      Bundle result = new Bundle();
      // The bundle carries this single boolean under the key childFragment.
      result.putBoolean("childFragment", childFragment);
      return result;
    }

    @Override
    public final int hashCode() {
      return Boolean.hashCode(childFragment);
    }

    @Override
    public final String toString() {
      return "ActionScannedCouponFragmentToCoupons(childFragment=" + childFragment + ")";
    }
  }

  /**
   * flags is forwarded but has no effect on the result.
   */
  public static NavDirections actionScannedCouponToCoupons(int flags) {
    return new ActionScannedCouponToCoupons(flags);
  }

  public static final class CouponNavigationCompanion {
  }

}
