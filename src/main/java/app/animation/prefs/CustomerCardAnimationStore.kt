/*
 * Exposes a persisted boolean that says whether the customer card should animate, as a StateFlow
 * read from the context's customerCardDataStore. resetAnimationCounter writes false through
 * ResetAnimationFlagAction, and the flow then emits false.
 */
package app.animation.prefs

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import app.coroutines.ApplicationScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.mapNotNull

class CustomerCardAnimationStore {
    companion object {
        val shouldAnimateKey = booleanPreferencesKey("SHOULD_ANIMATE_CUSTOMER_CARD")
    }

    private val applicationContext by DiProperty(ApplicationContextProvider::class)

    /**
     * The flow starts eagerly at true. mapNotNull drops emissions where the key is absent, so the
     * value stays true until a boolean is actually stored.
     */
    val animateCustomerCardFlow = applicationContext.context.customerCardDataStore
        .data.mapNotNull { preferences -> preferences[shouldAnimateKey] }.stateIn(
        ApplicationScope,
        SharingStarted.Eagerly,
        true
    )

    /** Clears the card's animation flag (ResetAnimationFlagAction): the card animates no more. */
    suspend fun resetAnimationCounter() {
        applicationContext.context.customerCardDataStore.edit(ResetAnimationFlagAction())
    }
}
