/*
 * Builds the one navigation from the review detail screen to the review image gallery, as a
 * NavDirections whose arguments Bundle holds the parameters string and a title.
 */
package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import de.dm.meindm.android.R
import androidx.navigation.NavDirections

class ReviewDetailScreenFragmentDirections private constructor() {
  data class ActionReviewDetailScreenFragmentToReviewImageGalleryFragment(
    public val parameters: String = "{}",
    public val title: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_ReviewDetailScreenFragment_to_ReviewImageGalleryFragment


    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }

  public companion object {
    /**
     * returnTarget is stored in the title property, so the gallery receives it under the "title"
     * key.
     */
    fun toReviewImageGalleryAction(parameters: String, returnTarget: String?): NavDirections = ActionReviewDetailScreenFragmentToReviewImageGalleryFragment(parameters, returnTarget)
  }
}
