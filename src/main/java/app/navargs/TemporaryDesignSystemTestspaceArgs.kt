/*
 * Rebuilds the single required argument from a Bundle via fromBundle, which fails rather than
 * supplying a value.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** TemporaryDesignSystemTestspaceFragment's arguments: navComponentName is required. */
data class TemporaryDesignSystemTestspaceArgs(
    val navComponentName: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TemporaryDesignSystemTestspaceArgs {
            bundle.classLoader = TemporaryDesignSystemTestspaceArgs::class.java.classLoader
            // With no default value, an absent key throws IllegalArgumentException before anything
            // is read.
            if (!bundle.containsKey("navComponentName")) {
                throw IllegalArgumentException("Required argument \"navComponentName\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null also throws, so navComponentName is never null.
            return TemporaryDesignSystemTestspaceArgs(
                bundle.getString("navComponentName") ?: throw IllegalArgumentException("Argument \"navComponentName\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
