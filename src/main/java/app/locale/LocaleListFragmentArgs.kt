/*
 * Navigation arguments for the locale list, holding one flag that fromBundle restores from a
 * Bundle; a missing key yields true, the same as the constructor default.
 */
package app.locale

import android.os.Bundle
import androidx.navigation.NavArgs

data class LocaleListFragmentArgs(
    val runFromCountrySelection: Boolean = true,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocaleListFragmentArgs {
            bundle.setClassLoader(LocaleListFragmentArgs::class.java.classLoader)
            val runFromCountrySelection: Boolean
            // containsKey is checked first because getBoolean alone returns false for an absent
            // key.
            if (bundle.containsKey("runFromCountrySelection")) {
                runFromCountrySelection = bundle.getBoolean("runFromCountrySelection")
            } else {
                runFromCountrySelection = true
            }
            return LocaleListFragmentArgs(runFromCountrySelection)
        }
    }
}
