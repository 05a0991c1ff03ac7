/*
 * Wraps the given SharedPreferences as a read-only public property.
 */
package timing

import android.content.SharedPreferences

class PreferencesStore(
    val sharedPreferences: SharedPreferences
)
