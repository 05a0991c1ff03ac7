package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import de.dm.meindm.android.R
import Y2.Q_2

class ReviewDetailScreenFragmentDirections private constructor() {
  data class ActionReviewDetailScreenFragmentToReviewImageGalleryFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : Q_2 {
    /**
     * a() returns this id. parameters defaults to "{}" and title to null, and both are always put
     * into the Bundle.
     */
    private val actionId: Int = R.id.action_ReviewDetailScreenFragment_to_ReviewImageGalleryFragment

    public override fun a(): Int = actionId

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  public companion object
}
