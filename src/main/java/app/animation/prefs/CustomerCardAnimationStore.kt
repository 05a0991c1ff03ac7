package app.animation.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import app.coroutines.ApplicationScope
import com.horcrux.svg.i0_2
import ii.a0_2
import kotlinx.coroutines.flow.mapNotNull

class CustomerCardAnimationStore {
    companion object {
        /**
         * PreferenceStoreFactory migrates this key by name, so renaming it leaves the old stored
         * value behind.
         */
        val shouldAnimateKey = booleanPreferencesKey("SHOULD_ANIMATE_CUSTOMER_CARD")
    }

    private val applicationContext by DiProperty(ApplicationContextProvider::class)

    /**
     * mapNotNull skips snapshots without shouldAnimateKey, so only stored values are emitted.
     */
    val animateCustomerCardFlow = i0_2.i(
        CustomerCardPreferences.cardPreferencesKey.getValue(
            applicationContext.applicationContext,
            CustomerCardPreferences::cardPreferencesKey
        ).data.mapNotNull { preferences -> preferences[shouldAnimateKey] },
        ApplicationScope,
        a0_2.a_2.a,
        true
    )
}
