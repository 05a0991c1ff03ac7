package app.customer

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.coroutines.ApplicationScope
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiContainer
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

/** The store of the POSMID (moved over from the old shared preferences by PreferencesMigrations). */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "posmid", produceMigrations = PreferencesMigrations())

internal class PosmidRepository {
    private val applicationContext : ApplicationContextProvider by DiContainer.inject()

    /**
     * Collected eagerly so the stored value loads early; value stays null until DataStore's first
     * emission.
     */
    val posmidFlow = PosmidFlow(applicationContext.context.dataStore.data)
        .stateIn(scope = ApplicationScope, started = SharingStarted.Eagerly, initialValue = null)

    private class PosmidFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            upstream.collect {
                // Emits null when the key is absent; StateFlow drops repeated equal values, so
                // edits to other keys don't re-notify.
                collector.emit(it.get(POSMID_UUID_KEY))
            }
        }
    }

    /** Returns the stored POSMID, or creates a new one and persists it before returning. */
    fun getOrCreatePosmid(): String {
        var posmid = posmidFlow.value
        if (posmid == null) {
            val newPosmid = UUID.randomUUID().toString()
            // Waits for the write; an id already stored (or written by an earlier call) is kept
            // and returned instead.
            posmid = runBlocking {
                applicationContext.context.dataStore.edit {
                    if (it[POSMID_UUID_KEY] == null) {
                        it[POSMID_UUID_KEY] = newPosmid
                    }
                }[POSMID_UUID_KEY]
            }!!
        }
        return posmid
    }

    companion object {
        private val POSMID_UUID_KEY = stringPreferencesKey("PREF_POSMID_UUID")
    }
}
