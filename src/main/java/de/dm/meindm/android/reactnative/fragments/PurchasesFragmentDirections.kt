/*
 * Defines the navigations from the purchases screen: three NavDirections data classes that carry
 * string arguments in a Bundle, plus an action to the start screen that takes no arguments.
 * Callers get each direction from a companion factory and pass it to a NavController, which
 * navigates by actionId and hands the arguments to the destination.
 */
package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import de.dm.meindm.android.R
import androidx.navigation.NavDirections

class PurchasesFragmentDirections private constructor() {
  data class ActionPurchasesFragmentToCategoriesFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_PurchasesFragment_to_CategoriesFragment


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  /**
   * Adds an ebonId key beside parameters and title; all three are written to the Bundle even when
   * null.
   */
  data class ActionPurchasesFragmentToEbonDetailFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
    public val ebonId: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_PurchasesFragment_to_EbonDetailFragment


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      result.putString("ebonId", this.ebonId)
      return result
    }
  }

  data class ActionPurchasesFragmentToOrderDetailFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_PurchasesFragment_to_OrderDetailFragment


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  public companion object {
    fun toOrderDetailAction(parameters: String, title: String?): NavDirections = ActionPurchasesFragmentToOrderDetailFragment(parameters, title)
    /**
     * ebonId is not passed here, so it stays null in the arguments.
     */
    fun toEbonDetailAction(parameters: String, title: String?): NavDirections = ActionPurchasesFragmentToEbonDetailFragment(parameters, title)
    fun toCategoriesAction(parameters: String, title: String?): NavDirections = ActionPurchasesFragmentToCategoriesFragment(parameters, title)
    /**
     * ActionOnlyNavDirections carries only the action id and an empty arguments Bundle, so the
     * start destination receives no values.
     */
    fun toStartAction(): NavDirections = ActionOnlyNavDirections(R.id.action_PurchasesFragment_to_StartFragment)
  }
}
