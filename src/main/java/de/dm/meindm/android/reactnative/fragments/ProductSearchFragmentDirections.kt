/*
 * Provides the single navigation from the product search screen to its results screen. The
 * companion factory builds a NavDirections whose arguments Bundle carries the parameters string,
 * which defaults to "{}", and the title, which may be null.
 */
package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import de.dm.meindm.android.R
import androidx.navigation.NavDirections

class ProductSearchFragmentDirections private constructor() {
  data class ActionProductSearchFragmentToProductSearchResultFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ProductSearchFragment_to_ProductSearchResultFragment


    /**
     * A new Bundle is built each time arguments is read.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  public companion object {
    fun toProductSearchResultAction(parameters: String, title: String?): NavDirections = ActionProductSearchFragmentToProductSearchResultFragment(parameters, title)
  }
}
