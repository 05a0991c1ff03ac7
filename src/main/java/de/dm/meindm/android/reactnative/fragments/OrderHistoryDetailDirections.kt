/*
 * Builds the navigation requests that leave the order history detail screen. Each nested data
 * class implements NavDirections by pairing a fixed action id with a Bundle of string arguments.
 * The companion factories create these objects for callers, who see only the NavDirections
 * interface. The navigation library reads actionId to choose the route and arguments to fill the
 * destination. Some classes also write keys whose value is always null, and their equality, hash
 * and text forms treat those keys as constants.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

/**
 * Holds one NavDirections per outgoing action of the order history detail screen. Each supplies a
 * generated action id and the Bundle the destination reads.
 */
class OrderHistoryDetailDirections {

  /**
   * Carries a parameters string, "{}" when omitted, and an optional title to the content container
   * destination under the keys "parameters" and "title".
   */
  data class OrderHistoryDetailToContentContainerAction(val parameters: String = "{}", val title: String? = null) :
          NavDirections {
    override val actionId: Int get() = R.id.action_ActionOrderHistoryDetailFragment_to_ContentContainerFragment

    /**
     * A new Bundle is built on every read, so changing a returned Bundle does not affect later
     * reads; a null title is stored as a present key holding null.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing exact runtime classes also rejects null, because other?.javaClass is then null,
      // so the cast below cannot fail.
      if (other?.javaClass != javaClass) return false

      other as OrderHistoryDetailToContentContainerAction

      if (parameters != other.parameters) return false
      if (title != other.title) return false

      return true
    }

    /**
     * Mixes the fields with the usual 31 multiplier so equal objects share a hash; for parameters
     * "{}" and a null title it gives 31 * 3938 + 0 = 122078, since "{}".hashCode() is 123 * 31 +
     * 125 = 3938.
     */
    override fun hashCode(): Int {
      var result = parameters.hashCode()
      result = 31 * result + (title?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionOrderHistoryDetailFragmentToContentContainerFragment(parameters=" +
              "$parameters" + ", title=" + "$title" + ")"
    }
  }

  /**
   * The destination also receives an orderId key, but that key is fixed, so it is not a property
   * and never affects equality.
   */
  data class OrderHistoryDetailToOrderDetailAction(val parameters: String = "{}", val title: String? = null) :
          NavDirections {
    override val actionId: Int get() = R.id.action_ActionOrderHistoryDetailFragment_to_OrderDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      // orderId is always passed empty by this action
      result.putString("orderId", null)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as OrderHistoryDetailToOrderDetailAction

      if (parameters != other.parameters) return false
      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int {
      var result = parameters.hashCode()
      result = 31 * result + (title?.hashCode() ?: 0)
      // The constant orderId slot adds a 0 term, giving one step per Bundle argument; with
      // defaults, 122078 becomes 31 * 122078 = 3784418.
      result = 31 * result + 0
      return result
    }

    override fun toString(): String {
      return "ActionOrderHistoryDetailFragmentToOrderDetailFragment(parameters=" +
              "$parameters" + ", title=" + "$title" + ", orderId=null)"
    }
  }

  data class OrderHistoryDetailToProductsAction(val parameters: String = "{}") :
          NavDirections {
    override val actionId: Int get() = R.id.action_ActionOrderHistoryDetailFragment_to_ProductsFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      // id is always passed empty by this action
      result.putString("id", null)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as OrderHistoryDetailToProductsAction

      if (parameters != other.parameters) return false

      return true
    }

    override fun hashCode(): Int {
      var result = parameters.hashCode()
      result = 31 * result + 0
      return result
    }

    override fun toString(): String {
      return "ActionOrderHistoryDetailFragmentToProducts(parameters=" +
              "$parameters" + ", id=null)"
    }
  }

  data class OrderHistoryDetailToStorefinderAction(val dan: String? = null) :
          NavDirections {
    override val actionId: Int get() = R.id.action_ActionOrderHistoryDetailFragment_to_StorefinderNavigation

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("dan", this.dan)
      // cartItems is always passed empty by this action
      result.putString("cartItems", null)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as OrderHistoryDetailToStorefinderAction

      if (dan != other.dan) return false

      return true
    }

    override fun hashCode(): Int {
      // A null dan hashes to 0, and the fixed cartItems slot keeps the result at 31 * 0 = 0. This
      // matches equals, which treats all null-dan instances as equal.
      var result = dan?.hashCode() ?: 0
      result = 31 * result + 0
      return result
    }

    override fun toString(): String {
      return "ActionOrderHistoryDetailFragmentToStorefinder(dan=" +
              "$dan" + ", cartItems=null)"
    }
  }

  /**
   * These factories take parameters without a default, so callers must always pass it, where the
   * constructors would fall back to "{}".
   */
  companion object {
    fun orderHistoryDetailToOrderDetailAction(parameters: String, title: String?): NavDirections = OrderHistoryDetailToOrderDetailAction(parameters, title)
    fun orderHistoryDetailToStorefinderAction(dan: String?): NavDirections = OrderHistoryDetailToStorefinderAction(dan)
    fun orderHistoryDetailToContentContainerAction(parameters: String, title: String?): NavDirections = OrderHistoryDetailToContentContainerAction(parameters, title)
    fun orderHistoryDetailToProductsAction(parameters: String): NavDirections = OrderHistoryDetailToProductsAction(parameters)
  }
}
