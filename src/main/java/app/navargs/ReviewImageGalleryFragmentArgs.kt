/*
 * Carries the parameters and title navigation arguments of a review image gallery screen, restored
 * from a Bundle by fromBundle.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ReviewImageGalleryFragmentArgs(
    val parameters: String = "{}",
    val title: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewImageGalleryFragmentArgs {
            bundle.classLoader = ReviewImageGalleryFragmentArgs::class.java.classLoader

            // title is null whether its key is absent or holds null, whereas parameters falls back
            // to "{}" only when its key is missing.
            return ReviewImageGalleryFragmentArgs(
                if (bundle.containsKey("parameters")) bundle.getString("parameters") ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.") else "{}",
                if (bundle.containsKey("title")) bundle.getString("title") else null
            )
        }
    }

}
