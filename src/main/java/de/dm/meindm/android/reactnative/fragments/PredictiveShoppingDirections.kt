/*
 * Builds the navigation requests that leave the predictive shopping screen for product detail,
 * content container, store finder and product search result. Three of them are data classes that
 * implement NavDirections with a fixed action id and a Bundle built from their properties; two of
 * those also write keys whose value is always null. The fourth is an ActionOnlyNavDirections that
 * carries only an action id. Callers go through the companion factories, which return the
 * NavDirections type.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections

class PredictiveShoppingDirections {
  /**
   * The destination receives four string keys, but only parameters and title come from the caller;
   * id and barcode are fixed and left out of equality.
   */
  data class PredictiveShoppingToProductDetail(val parameters: String = "{}", val title: String? = null) : NavDirections {
    override val actionId: Int get() = R.id.action_PredictiveShoppingFragment_to_ProductDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      // id and barcode are always passed empty by this action
      result.putString("id", null)
      result.putString("barcode", null)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as PredictiveShoppingToProductDetail

      if (parameters != other.parameters) return false
      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int {
      var result = parameters.hashCode()
      result = 31 * result + (title?.hashCode() ?: 0)
      // The id and barcode slots each add a 0 term. With parameters "{}" and a null title the hash
      // runs 3938, then 122078 after title, 3784418 after id and 117316958 after barcode.
      result = 31 * result + 0
      result = 31 * result + 0
      return result
    }

    override fun toString(): String {
      return "ActionPredictiveShoppingFragmentToProductDetailFragment(parameters=" +
              "$parameters" + ", title=" + "$title, id=null, barcode=null)"
    }
  }

  data class PredictiveShoppingToContentContainer(val parameters: String = "{}", val title: String? = null) : NavDirections {
    override val actionId: Int get() = R.id.action_PredictiveShoppingFragment_to_ContentContainerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as PredictiveShoppingToContentContainer

      if (parameters != other.parameters) return false
      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int {
      var result = parameters.hashCode()
      result = 31 * result + (title?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionPredictiveShoppingFragmentToContentContainerFragment(parameters=" +
              "$parameters" + ", title=" + "$title" + ")"
    }
  }

  data class PredictiveShoppingToStorefinder(val dan: String? = null) : NavDirections {
    override val actionId: Int get() = R.id.action_PredictiveShoppingFragment_to_StorefinderNavigation

    /**
     * Only dan comes from the caller; cartItems is written on every read as a present key holding
     * null.
     */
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

      other as PredictiveShoppingToStorefinder

      if (dan != other.dan) return false

      return true
    }

    override fun hashCode(): Int {
      var result = dan?.hashCode() ?: 0
      result = 31 * result + 0
      return result
    }

    override fun toString(): String {
      return "ActionPredictiveShoppingFragmentToStorefinder(dan=" +
              "$dan" + ", cartItems=null)"
    }
  }

  companion object {
    fun predictiveShoppingToStorefinderAction(dan: String?): NavDirections = PredictiveShoppingToStorefinder(dan)
    fun predictiveShoppingToContentContainerAction(parameters: String, title: String?): NavDirections = PredictiveShoppingToContentContainer(parameters, title)
    fun predictiveShoppingToProductDetailAction(parameters: String, title: String?): NavDirections = PredictiveShoppingToProductDetail(parameters, title)
    /**
     * ActionOnlyNavDirections supplies an empty arguments Bundle, so this route passes no values
     * to the search result screen and needs no data class of its own.
     */
    fun predictiveShoppingToProductSearchResultAction(): NavDirections = ActionOnlyNavDirections(R.id.action_PredictiveShoppingFragment_to_ProductSearchResultFragment)
  }
}
