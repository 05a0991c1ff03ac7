/*
 * Builds the navigation requests that leave the start screen. There are twelve data classes, each
 * holding the values for one action, a fixed action id and a Bundle getter that copies those
 * values under string keys. Callers go through the companion factories, which map their own
 * parameter names onto the class properties and return the result typed only as NavDirections.
 * Where an action has extra keys, the getter writes them as null, and hashCode and toString are
 * overridden so those null slots still count. Equality rests only on the declared properties.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

class StartFragmentDirections private constructor() {
  /**
   * This is the only action here with a non-string argument. childFragment goes into the Bundle
   * through putBoolean, so the receiving side has to read it as a boolean, not a string.
   */
  data class ActionStartFragmentToCategories(
    val title: String? = null,
    val parameters: String = "{}",
    val childFragment: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_categories

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("parameters", this.parameters)
        result.putBoolean("childFragment", this.childFragment)
        return result
      }
  }

  data class ActionStartFragmentToContentContainerFragment(
    val parameters: String = "{}",
    val title: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_contentContainerFragment

    /**
     * The getter runs on every read, so each access returns a fresh Bundle; changing a returned
     * Bundle affects neither this object nor later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        result.putString("title", this.title)
        return result
      }
  }

  data class ActionStartFragmentToCouponDetails(
    val parameters: String = "{}",
    val title: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_couponDetails

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        result.putString("title", this.title)
        return result
      }
  }

  data class ActionStartFragmentToDesignSystemFragment(
    val parameters: String = "{}"
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_designSystemFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        return result
      }
  }

  /**
   * With parameters hash h and a null title, hashCode is (h * 31 + 0) * 31 = 961h. That is what a
   * generated hashCode would give if orderId were a third, null property.
   */
  data class ActionStartFragmentToOrderHistoryDetailFragment(
    val parameters: String = "{}",
    val title: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_orderHistoryDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        result.putString("title", this.title)
        // orderId has no property behind it, so every instance sends it as null.
        result.putString("orderId", null)
        return result
      }

    // The always-null orderId still counts in hashCode and toString
    override fun hashCode(): Int = (parameters.hashCode() * 31 + (title?.hashCode() ?: 0)) * 31

    override fun toString(): String =
        "ActionStartFragmentToOrderHistoryDetailFragment(parameters=$parameters, title=$title, orderId=null)"
  }

  /**
   * The Bundle holds only a title that may be null; unlike most actions here, it has no
   * "parameters" entry.
   */
  data class ActionStartFragmentToPredictiveShoppingFragment(
    val title: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_predictiveShoppingFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        return result
      }
  }

  /**
   * For parameters hash h, hashCode is h * 961, because each of the two null slots multiplies by
   * 31 and adds 0.
   */
  data class ActionStartFragmentToProductDetailFragment(
    val parameters: String = "{}"
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_productDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        result.putString("id", null)
        result.putString("barcode", null)
        return result
      }

    // The always-null id and barcode still count in hashCode and toString
    override fun hashCode(): Int = parameters.hashCode() * 961

    override fun toString(): String =
        "ActionStartFragmentToProductDetailFragment(parameters=$parameters, id=null, barcode=null)"
  }

  /**
   * With title null, hashCode is (31h + 0) * 961. A title with hash t gives (31h + t) * 961,
   * covering the two null keys categoryId and query.
   */
  data class ActionStartFragmentToProductOverviewFragment(
    val parameters: String = "{}",
    val title: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_productOverviewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        result.putString("title", this.title)
        result.putString("categoryId", null)
        result.putString("query", null)
        return result
      }

    // The always-null categoryId and query still count in hashCode and toString
    override fun hashCode(): Int = (parameters.hashCode() * 31 + (title?.hashCode() ?: 0)) * 961

    override fun toString(): String =
        "ActionStartFragmentToProductOverviewFragment(parameters=$parameters, title=$title, categoryId=null, query=null)"
  }

  data class ActionStartFragmentToProductSearchFragment(
    val parameters: String = "{}"
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_productSearchFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        return result
      }
  }

  data class ActionStartFragmentToProductSearchResultFragment(
    val parameters: String = "{}",
    val title: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_productSearchResultFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        result.putString("title", this.title)
        return result
      }
  }

  data class ActionStartFragmentToPurchasesFragment(
    val parameters: String = "{}"
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_purchasesFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        return result
      }
  }

  data class ActionStartFragmentToStorefinder(
    val dan: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_startFragment_to_storefinder

    /**
     * dan may be null; putString then stores the key with a null value, the same as cartItems.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("dan", this.dan)
        result.putString("cartItems", null)
        return result
      }

    // The always-null cartItems still counts in hashCode and toString
    override fun hashCode(): Int = (dan?.hashCode() ?: 0) * 31

    override fun toString(): String = "ActionStartFragmentToStorefinder(dan=$dan, cartItems=null)"
  }

  companion object {
    /**
     * In this factory and the other factories that take returnTarget, that argument fills the
     * title property and reaches the Bundle under "title".
     */
    fun actionStartFragmentToContentContainerFragment(parameters: String, returnTarget: String?): NavDirections = ActionStartFragmentToContentContainerFragment(parameters, returnTarget)
    fun actionStartFragmentToDesignSystemFragment(parameters: String): NavDirections = ActionStartFragmentToDesignSystemFragment(parameters)
    fun actionStartFragmentToPurchasesFragment(parameters: String): NavDirections = ActionStartFragmentToPurchasesFragment(parameters)
    fun actionStartFragmentToOrderHistoryDetailFragment(parameters: String, returnTarget: String?): NavDirections = ActionStartFragmentToOrderHistoryDetailFragment(parameters, returnTarget)
    fun actionStartFragmentToProductDetailFragment(parameters: String): NavDirections = ActionStartFragmentToProductDetailFragment(parameters)
    /**
     * This factory takes no argument, so parameters always keeps its default "{}" when built this
     * way.
     */
    fun actionStartFragmentToProductSearchFragment(): NavDirections = ActionStartFragmentToProductSearchFragment()
    fun actionStartFragmentToProductSearchResultFragment(parameters: String, returnTarget: String?): NavDirections = ActionStartFragmentToProductSearchResultFragment(parameters, returnTarget)
    fun actionStartFragmentToPredictiveShoppingFragment(title: String?): NavDirections = ActionStartFragmentToPredictiveShoppingFragment(title)
    fun actionStartFragmentToProductOverviewFragment(parameters: String, returnTarget: String?): NavDirections = ActionStartFragmentToProductOverviewFragment(parameters, returnTarget)
    /**
     * originTarget fills title and allCategoriesLink fills childFragment; the positions match the
     * constructor order of title, parameters, childFragment.
     */
    fun actionStartFragmentToCategories(originTarget: String?, parameters: String, allCategoriesLink: Boolean): NavDirections = ActionStartFragmentToCategories(originTarget, parameters, allCategoriesLink)
    /**
     * isPickupPossible is passed through as dan and ends up under the "dan" key.
     */
    fun actionStartFragmentToStorefinder(isPickupPossible: String?): NavDirections = ActionStartFragmentToStorefinder(isPickupPossible)
    fun actionStartFragmentToCouponDetails(parameters: String, returnTarget: String?): NavDirections = ActionStartFragmentToCouponDetails(parameters, returnTarget)
  }
}
