/*
 * Builds the navigation actions that lead away from the categories screen, each one a
 * NavDirections object that pairs a generated action id with a Bundle of arguments. Callers get
 * these objects from the companion factories, and navigation code then reads actionId and
 * arguments from them. The arguments getter builds a new Bundle on every read, so no state is
 * shared between instances or between reads. The data classes take equality from their constructor
 * properties, while the two types without constructor properties write equals, hashCode and
 * toString by hand.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

class ActionCategoriesFragmentDirections private constructor() {
  /**
   * Directions for the ActionCategoriesFragment_to_categories action.
   */
  public data class ActionCategoriesFragmentToCategories(
    public val parameters: String = "{}",
    public val title: String? = null,
    public val childFragment: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_ActionCategoriesFragment_to_categories

    /**
     * The keys must match the argument names the destination reads; title is written even when
     * null, so the Bundle still holds the key, and childFragment is stored as a primitive boolean
     * that defaults to false.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      result.putBoolean("childFragment", this.childFragment)
      return result
    }
  }

  /**
   * Directions for the ActionCategoriesFragment_to_contentContainerFragment action.
   */
  public data class ActionCategoriesFragmentToContentContainerFragment(
    public val parameters: String = "{}",
    public val title: String? = null
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_ActionCategoriesFragment_to_contentContainerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  /**
   * Directions for the ActionCategoriesFragment_to_productOverviewFragment action.
   */
  public data class ActionCategoriesFragmentToProductOverviewFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
    public val categoryId: String? = null,
    public val query: String? = null
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_ActionCategoriesFragment_to_productOverviewFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      result.putString("categoryId", this.categoryId)
      result.putString("query", this.query)
      return result
    }
  }

  /**
   * Directions for the ActionCategoriesFragment_to_productSearchFragment action.
   */
  public class ActionCategoriesFragmentToProductSearchFragment : NavDirections {
    /**
     * This is not a constructor argument, so every instance carries the same "{}" value.
     */
    public val parameters: String = "{}"

    override val actionId: Int get() =
        R.id.action_ActionCategoriesFragment_to_productSearchFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      // The title key is always present with a null value, whatever the caller wanted.
      result.putString("title", null)
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
          return true
      }
      if (other !is ActionCategoriesFragmentToProductSearchFragment) {
        return false
      }
      // Only parameters is compared, and it is fixed at "{}", so any two instances are equal.
      if (parameters != other.parameters) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      // Worked value: "{}".hashCode() is 123 * 31 + 125 = 3938, and multiplying by 31 gives 122078
      // for every instance.
      var result = parameters.hashCode()
      // the title is always null and adds nothing
      result = 31 * result
      return result
    }

    public override fun toString(): String {
      var result = "ActionCategoriesFragmentToProductSearchFragment("
      result += "parameters=" + parameters + ", "
      result += "title=null)"
      return result
    }
  }

  /**
   * Directions for the ActionCategoriesFragment_to_productSearchResultFragment action.
   */
  public data class ActionCategoriesFragmentToProductSearchResultFragment(
    public val parameters: String? = null,
    public val title: String? = null
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_ActionCategoriesFragment_to_productSearchResultFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  /**
   * Directions for the ActionCategoriesFragment_to_storefinder action.
   */
  public class ActionCategoriesFragmentToStorefinder : NavDirections {
    override val actionId: Int get() = R.id.action_ActionCategoriesFragment_to_storefinder

    override val arguments: Bundle get() {
      val result = Bundle()
      // Both keys are always written as null, because this action carries no data of its own.
      result.putString("dan", null)
      result.putString("cartItems", null)
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
          return true
      }
      // The check compares exact runtime classes, and the class holds no state, so any two
      // instances of it are equal.
      if (other == null || other::class != ActionCategoriesFragmentToStorefinder::class) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      // A constant hash keeps hashCode consistent with equals, which treats all instances alike.
      var result = 0
      return result
    }

    public override fun toString(): String {
      var result = "ActionCategoriesFragmentToStorefinder("
      result += "dan=null, cartItems=null)"
      return result
    }
  }

  /**
   * The factories return the NavDirections interface type, so callers only see actionId and
   * arguments.
   */
  public companion object {
    /**
     * Only parameters and title are passed, so categoryId and query keep their null defaults and
     * are written to the Bundle as null.
     */
    fun actionCategoriesFragmentToProductOverviewFragment(parameters: String, title: String?): NavDirections = ActionCategoriesFragmentToProductOverviewFragment(parameters, title)
    fun actionCategoriesFragmentToProductSearchFragment(): NavDirections = ActionCategoriesFragmentToProductSearchFragment()
    fun actionCategoriesFragmentToStorefinder(): NavDirections = ActionCategoriesFragmentToStorefinder()
    /**
     * This factory leaves childFragment at false; to set it, construct the data class directly.
     */
    fun actionCategoriesFragmentToCategories(parameters: String, title: String?): NavDirections = ActionCategoriesFragmentToCategories(parameters, title)
    fun actionCategoriesFragmentToContentContainerFragment(parameters: String, title: String?): NavDirections = ActionCategoriesFragmentToContentContainerFragment(parameters, title)
    /**
     * The class accepts a null parameters value, but this factory requires a non-null string.
     */
    fun actionCategoriesFragmentToProductSearchResultFragment(parameters: String, title: String?): NavDirections = ActionCategoriesFragmentToProductSearchResultFragment(parameters, title)
  }
}
