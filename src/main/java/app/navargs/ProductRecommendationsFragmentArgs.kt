/*
 * Carries a single optional title argument for a product recommendations screen, which fromBundle
 * reads back out of a Bundle.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ProductRecommendationsFragmentArgs(
    val title: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductRecommendationsFragmentArgs {
            bundle.classLoader = ProductRecommendationsFragmentArgs::class.java.classLoader

            // A missing "title" key and a stored null both yield a null title.
            return ProductRecommendationsFragmentArgs(
                if (bundle.containsKey(
                        "title"
                    )
                ) bundle.getString("title") else null
            )
        }
    }

}
