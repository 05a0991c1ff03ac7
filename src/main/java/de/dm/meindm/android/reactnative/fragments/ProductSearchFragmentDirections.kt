package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import de.dm.meindm.android.R
import Y2.Q_2

class ProductSearchFragmentDirections private constructor() {
  data class ActionProductSearchFragmentToProductSearchResultFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : Q_2 {
    private val actionId: Int = R.id.action_ProductSearchFragment_to_ProductSearchResultFragment

    public override fun a(): Int = actionId

    /**
     * parameters falls back to "{}" when omitted, so this key never holds null. title may be null.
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
