/*
 * Keeps the selected store in step with DataStore. The raw JSON becomes an eagerly started
 * StateFlow, and each emission is decoded into a DmStoreData StateFlow. Incoming JSON must carry a
 * storeId; it is then tracked as a store change and written to DataStore, which feeds back into
 * both flows. Persisted data that decodes without a usable storeId is cleared when read.
 */
package app.storefinder

import androidx.datastore.preferences.core.edit
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiContainer
import json.JsonProvider
import app.logging.AppLogger
import de.dm.meindm.android.feature.storefinder.DmStoreData
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.coroutines.ApplicationScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.SerializationException

class StoreFinderRepository {

    private val appTracker by DiContainer.instance<AppTracker>()
    private val applicationContext by DiContainer.instance<ApplicationContextProvider>()
    private val storeDataAccessor by lazy { SelectedStoreStorage(applicationContext.context) }
    @get:JvmName("storeIdStateFlow")
    private val storeIdFlow: StateFlow<String?> by lazy {
        storeDataAccessor.selectedStoreDataJson
            .stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, null)
    }
    val selectedStore: StateFlow<DmStoreData?> by lazy {
        // Every JSON emission is decoded again, and null or undecodable JSON yields null.
        getStoreIdFlow().map { loadPersistedStore(it) }.stateIn(ApplicationScope, SharingStarted.Eagerly, null)
    }

    suspend fun loadPersistedStore(json: String?): DmStoreData? =
        try {
            // orEmpty passes a null json to the decoder as an empty string.
            val storeData = JsonProvider.get().decode(json.orEmpty(), DmStoreData.serializer())
            if (storeData.storeId.isNullOrBlank()) {
                AppLogger.log(TAG, "Persisted store data is missing " +
                    "storeId and will be deleted.")
                // This clears the whole store, not just the key. The flows then emit null again.
                clearStoreData()
                null
            } else {
                storeData
            }
        } catch (exception: SerializationException) {
            null
        }

    fun getStoreIdFlow() = storeIdFlow

    suspend fun clearStoreData() {
        storeDataAccessor.context.storeFinderDataStore.edit { it.clear() }
    }

    suspend fun handleIncomingStoreData(storeJson: String) {
        // Identical JSON already held in the StateFlow returns early, so repeated callbacks
        // neither track again nor rewrite.
        if(getStoreIdFlow().value == storeJson)
            return
        try {
            val storeId = JsonProvider.get().decode(storeJson, DmStoreData.serializer()).storeId
            if (storeId == null) {
                AppLogger.log(TAG, "Found store without storeId. ($storeJson)")
                return
            }

            // Tracking happens before the write, so the change is reported even if the edit below
            // throws.
            appTracker.track(UserActionTrackingEvent.ChangedDmStore(storeId))

            storeDataAccessor.context.storeFinderDataStore.edit {
                it[SelectedStoreStorage.storeDataKey] = storeJson
            }
        } catch (cause: SerializationException) {
            AppLogger.log(TAG, "Failed to decode incoming store data from '$storeJson'",
                cause)
        }
    }

    private companion object {

        val TAG: String = StoreFinderRepository::class.java.simpleName
    }
}
