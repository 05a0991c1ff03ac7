/*
 * Rebuilds the content container's navigation arguments from a Bundle, using the constructor
 * defaults for any key that is absent.
 */
package app.content.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class ContentContainerFragmentArgs(
    val parameters: String = "{}",
    val title: String? = null,
) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContentContainerFragmentArgs {
            bundle.classLoader = ContentContainerFragmentArgs::class.java.classLoader
            // If the "parameters" key is present but holds null, this throws; a missing key yields
            // "{}". The title accepts null in both cases.
            val parameters: String = if (bundle.containsKey("parameters")) {
                bundle.getString("parameters")
                    ?: throw java.lang.IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.")
            } else "{}"
            val title: String? = if (bundle.containsKey("title")) bundle.getString("title") else null
            return ContentContainerFragmentArgs(parameters, title)
        }
    }
}
