package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import de.dm.meindm.android.R
import Y2.Q_2

/**
 * Groups the actions leaving this screen. The private constructor keeps it from being
 * instantiated.
 */
class PurchasesFragmentDirections private constructor() {
  data class ActionPurchasesFragmentToCategoriesFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : Q_2 {
    private val actionId: Int = R.id.action_PurchasesFragment_to_CategoriesFragment

    public override fun a(): Int = actionId

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  /**
   * The only action here with a third argument. ebonId is written under its own key and may be
   * null.
   */
  data class ActionPurchasesFragmentToEbonDetailFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
    public val ebonId: String? = null,
  ) : Q_2 {
    private val actionId: Int = R.id.action_PurchasesFragment_to_EbonDetailFragment

    public override fun a(): Int = actionId

    public override fun getArguments(): Bundle {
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
  ) : Q_2 {
    private val actionId: Int = R.id.action_PurchasesFragment_to_OrderDetailFragment

    public override fun a(): Int = actionId

    /**
     * Writes the same two keys as the categories action, so only the action id tells the two
     * apart.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  public companion object
}
