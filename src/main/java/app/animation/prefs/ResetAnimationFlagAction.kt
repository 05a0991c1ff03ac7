/*
 * An edit transform that stores false under the card animation key.
 */
package app.animation.prefs

import androidx.datastore.preferences.core.MutablePreferences

class ResetAnimationFlagAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[CustomerCardAnimationStore.shouldAnimateKey] = false
    }
}
