/*
 * Rebuilds e-bon detail arguments from a Bundle: a non-null parameters string that defaults to
 * "{}", plus optional title and ebonId strings.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class EbonDetailFragmentArgs(
    val parameters: String = "{}",
    val title: String? = null,
    val ebonId: String? = null
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EbonDetailFragmentArgs {
            bundle.classLoader = EbonDetailFragmentArgs::class.java.classLoader
            val __parameters: String

            // Absent and null are treated differently here: an absent key gives "{}", while a
            // stored null throws IllegalArgumentException.
            if (bundle.containsKey("parameters")) {
                __parameters = bundle.getString("parameters")
                    ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.")
            } else {
                __parameters = "{}"
            }

            // The positional order must match the constructor (parameters, title, ebonId), and
            // each optional string is null when its key is missing.
            return EbonDetailFragmentArgs(
                __parameters,
                if (bundle.containsKey("title")) bundle.getString("title") else null,
                if (bundle.containsKey("ebonId")) bundle.getString("ebonId") else null
            )
        }
    }
}
