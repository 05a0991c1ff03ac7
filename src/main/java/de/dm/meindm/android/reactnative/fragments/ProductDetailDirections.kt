/*
 * Builds the navigation requests that leave the product detail screen, plus one that goes from the
 * product overview screen to product detail. Each nested data class implements NavDirections by
 * returning a fixed action id and a Bundle filled from its properties, sometimes with extra keys
 * whose value is always null. Equality, hashing and toString cover only the caller-supplied fields
 * and treat the null keys as constants. The companion factories create each class, so callers
 * choose a route by factory name and hand the result to the navigation library.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

class ProductDetailDirections {

  /**
   * Passes parameters, "{}" by default, and an optional title to the review image gallery. The
   * review detail, search result and content container classes below share this two-key shape and
   * differ only in action id and toString text.
   */
  data class ProductDetailToReviewImageGallery(val parameters: String = "{}", val title: String? = null) : NavDirections {
    override val actionId: Int get() = R.id
            .action_ProductDetailFragment_to_ReviewImageGalleryFragment

    /**
     * A fresh Bundle is built for each read, so each navigation gets its own argument set; a null
     * title yields a present "title" key holding null.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ProductDetailToReviewImageGallery

      if (parameters != other.parameters) return false
      if (title != other.title) return false

      return true
    }

    /**
     * With parameters "{}" and no title this yields 31 * 3938 + 0 = 122078, where 3938 is
     * "{}".hashCode().
     */
    override fun hashCode(): Int {
      var result = parameters.hashCode()
      result = 31 * result + (title?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionProductDetailFragmentToReviewImageGalleryFragment(parameters=" +
              "$parameters" + ", title=" + "$title" + ")"
    }
  }

  data class ProductDetailToReviewDetailScreen(val parameters: String = "{}", val title: String? = null) : NavDirections {
    override val actionId: Int get() = R.id
            .action_ProductDetailFragment_to_ReviewDetailScreenFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ProductDetailToReviewDetailScreen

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
      return "ActionProductDetailFragmentToReviewDetailScreenFragment(parameters=" +
              "$parameters" + ", title=" + "$title" + ")"
    }
  }

  data class ProductDetailToProductSearchResult(val parameters: String = "{}", val title: String? = null) : NavDirections {
    override val actionId: Int get() = R.id.action_ProductDetailFragment_to_ProductSearchResultFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ProductDetailToProductSearchResult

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
      return "ActionProductDetailFragmentToProductSearchResultFragment(parameters=" +
              "$parameters" + ", title=" + "$title" + ")"
    }
  }

  /**
   * Besides the caller's two fields, the overview destination also gets categoryId and query. Both
   * are fixed, so they are not properties and never affect equality.
   */
  data class ProductDetailToProductOverview(val parameters: String = "{}", val title: String? = null) : NavDirections {
    override val actionId: Int get() = R.id.action_ProductDetailFragment_to_ProductOverviewFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      // categoryId and query are always passed empty by this action
      result.putString("categoryId", null)
      result.putString("query", null)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ProductDetailToProductOverview

      if (parameters != other.parameters) return false
      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int {
      var result = parameters.hashCode()
      result = 31 * result + (title?.hashCode() ?: 0)
      // The two constant slots each multiply by 31 and add 0; the defaults give 122078, then
      // 3784418, then 117316958.
      result = 31 * result + 0
      result = 31 * result + 0
      return result
    }

    override fun toString(): String {
      return "ActionProductDetailFragmentToProductOverviewFragment(parameters=" +
              "$parameters" + ", title=" + "$title" + ", categoryId=null, query=null)"
    }
  }

  /**
   * Passes only dan to the store finder destination; a null dan is allowed and is sent as a null
   * "dan" value.
   */
  data class ProductDetailToStorefinder(val dan: String? = null) : NavDirections {
    override val actionId: Int get() = R.id.action_ProductDetailFragment_to_StorefinderNavigation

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

      other as ProductDetailToStorefinder

      if (dan != other.dan) return false

      return true
    }

    override fun hashCode(): Int {
      // A null dan gives 0 and the fixed cartItems slot keeps the result at 0. This matches
      // equals, under which all null-dan instances are equal.
      var result = dan?.hashCode() ?: 0
      result = 31 * result + 0
      return result
    }

    override fun toString(): String {
      return "ActionProductDetailFragmentToStorefinder(dan=" +
              "$dan" + ", cartItems=null)"
    }
  }

  data class ProductDetailToContentContainer(val parameters: String = "{}", val title: String? = null) : NavDirections {
    override val actionId: Int get() = R.id.action_ProductDetailFragment_to_ContentContainerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ProductDetailToContentContainer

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
      return "ActionProductDetailFragmentToContentContainerFragment(parameters=" +
              "$parameters" + ", title=" + "$title" + ")"
    }
  }

  /**
   * Each factory forwards its arguments to its constructor in the same order. Here parameters has
   * no default, so callers always supply it, while title may be null.
   */
  companion object {
    fun productDetailToProductOverviewAction(parameters: String, title: String?): NavDirections = ProductDetailToProductOverview(parameters, title)
    fun productDetailToReviewImageGalleryAction(parameters: String, title: String?): NavDirections = ProductDetailToReviewImageGallery(parameters, title)
    fun productDetailToReviewDetailScreenAction(parameters: String, title: String?): NavDirections = ProductDetailToReviewDetailScreen(parameters, title)
    fun productDetailToStorefinderAction(dan: String?): NavDirections = ProductDetailToStorefinder(dan)
    fun productDetailToContentContainerAction(parameters: String, title: String?): NavDirections = ProductDetailToContentContainer(parameters, title)
    /**
     * Builds the overview-to-detail action from parameters alone; its action id names
     * ProductOverviewFragment as the source.
     */
    fun productOverviewToProductDetailAction(parameters: String): NavDirections = ProductOverviewToProductDetailAction(parameters)
    fun productDetailToProductSearchResultAction(parameters: String, title: String?): NavDirections = ProductDetailToProductSearchResult(parameters, title)
  }

  /**
   * Sends parameters plus fixed null id and barcode keys to product detail from the product
   * overview screen; equality depends on parameters only.
   */
  data class ProductOverviewToProductDetailAction(val parameters: String = "{}") : NavDirections {

    override val actionId: Int get() {
      return R.id.action_ProductOverviewFragment_to_ProductDetailFragment
    }

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      // id and barcode are always passed empty by this action
      result.putString("id", null)
      result.putString("barcode", null)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ProductOverviewToProductDetailAction

      if (parameters != other.parameters) return false

      return true
    }

    /**
     * For parameters "{}" the hash runs 3938, then 122078 and 3784418 after the two constant
     * slots.
     */
    override fun hashCode(): Int {
      var result = parameters.hashCode()
      result = 31 * result + 0
      result = 31 * result + 0
      return result
    }

    /**
     * The text lists id and barcode as null literals because their values never vary.
     */
    override fun toString(): String {
      return "ActionProductOverviewFragmentToProductDetailFragment(parameters=" +
              "$parameters" + ", id=null, barcode=null)"
    }
  }

}
