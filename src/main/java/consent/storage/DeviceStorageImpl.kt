/*
 * Persists consent state in two key-value stores: a general preferences store and an IAB store for
 * standardized privacy keys. Settings and TCF data are held in memory and also saved as JSON under
 * keys that end in a settings id, so loadSettings or loadTcf must run before the in-memory getters
 * reflect that id. Session entries and the consents buffer live only in preferences and are
 * decoded on every read. updateLocalSettings rebuilds and saves the settings from fresh
 * configuration and may raise a user-action flag, while clear resets the in-memory copies and
 * removes IAB keys.
 */
package consent.storage

import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationNotFoundException
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentAction
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentHistory
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentType
import com.usercentrics.sdk.services.deviceStorage.models.StorageService
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import consent3.ErrorLogger
import app.storage.StorageTask
import consent.model.ExtendedSettings
import consent.model.ServiceSettings
import parsing.SerializationHelper
import parsing.SerializationOptions
import tcf2.IabKeys
import threading.mainThreadCheck

/**
 * sessionHistory supplies the migration tasks that acknowledgeHistoryEntry picks out by version
 * number.
 */
internal class DeviceStorageImpl(
    private val storageContext: StorageHolder,
    private val logger: ErrorLogger,
    storageVersion: Int,
    private val sessionHistory: ArrayList<StorageTask>,
    serializationOptions: SerializationOptions,
) : ConsentStorage {

    private val iabStorage: KeyValueStorage = storageContext.iabStorage
    private val preferences: KeyValueStorage = storageContext.preferences

    /**
     * Both start as defaults; loadSettings, updateLocalSettings and clear replace settings, while
     * saveTcf, loadTcf and clear replace tcfData.
     */
    private var settings: StorageSettings = StorageSettings()
    private var tcfData: StorageTCF = StorageTCF()

    override val sessionTimestamp: Long?
        get() {
            // The value is stored as a decimal string, so a missing key or text that toLong
            // rejects yields null instead of throwing.
            val timestamp = preferences.getString(SESSION_TIMESTAMP, null) ?: return null
            return try {
                timestamp.toLong()
            } catch (error: Throwable) {
                null
            }
        }

    override fun saveSessionTimestamp(timestamp: Long) {
        preferences.put(SESSION_TIMESTAMP, timestamp.toString())
    }

    override val sessionEntries: List<StorageSessionEntry>
        get() {
            // Reading drains the buffer: the stored entries are returned and an empty set is
            // written back, so an immediate second read returns an empty list.
            val uniqueBuffer = getSessionBuffer()
            setSessionBuffer(emptySet())

            return uniqueBuffer
        }

    fun setSessionBuffer(history: Set<StorageSessionEntry>) {
        val encodedBuffer = SerializationHelper.json.encodeToString(history)
        preferences.put(SESSION_BUFFER, encodedBuffer)
    }

    override val tcf: StorageTCF
        get() {
            return tcfData
        }

    override fun saveTcf(tcfData: StorageTCF) {
        this.tcfData = tcfData
        // The key is built from the current settings, so settings should be loaded first or the
        // key uses the default StorageSettings value.
        val settingsId = settings.b
        val encodedTcf = SerializationHelper.json.encodeToString(StorageTCF.serializer(), tcfData)
        preferences.put("${TCF_KEY}-$settingsId", encodedTcf)
        // Records the same id as the actual TCF id, which is read back through actualTcfId.
        saveActualTcfId(settingsId)
    }

    /**
     * For each service, keeps history entries whose a is NON_EU_REGION or whose c is not IMPLICIT
     * and takes their largest e. Services with no such entries are skipped, and the maximum over
     * the rest is returned, or null if none remain.
     */
    override val lastUpdatedTimestamp: Long?
        get() = settings
            .d
            .mapNotNull { service ->
                service
                    .a
                    .filter { it.a == StorageConsentAction.NON_EU_REGION || it.c != StorageConsentType.IMPLICIT }
                    .maxByOrNull { it.e }?.e
            }
            .maxOrNull()

    override val ccpaTimestamp: Long?
        get() {
            return try {
                // Null when the key is absent or the stored text is not a valid Long.
                preferences.getString(CCPA_TIMESTAMP_MILLIS, null)?.toLong()
            } catch (error: Throwable) {
                null
            }
        }

    override fun saveCcpaTimestamp(timestamp: Long) {
        preferences.put(CCPA_TIMESTAMP_MILLIS, timestamp.toString())
    }

    override val actualTcfId: String
        get() = preferences.getString(ACTUAL_TCF, "") ?: ""

    override fun saveActualTcfId(actualSettingsId: String) {
        preferences.put(ACTUAL_TCF, actualSettingsId)
    }

    override val usPrivacyString: String
        get() = iabStorage.getString(IAB_US_PRIVACY_STRING, null) ?: ""

    override val additionalConsent: String
        get() = iabStorage.getString(IAB_ADDTL_CONSENT, null) ?: ""

    override fun saveAdditionalConsent(acString: String) {
        iabStorage.put(IAB_ADDTL_CONSENT, acString)
    }

    override val isUserActionRequired: Boolean
        get() = preferences.getString(USER_ACTION_REQUIRED, null)?.toBoolean() ?: false

    override val abTestingVariant: String?
        get() = preferences.getString(AB_TESTING_VARIANT, null)

    override fun saveAbTestingVariant(variant: String) {
        preferences.put(AB_TESTING_VARIANT, variant)
    }

    override val storageSettings: StorageSettings
        get() = settings

    override val controllerId: String
        get() = settings.a

    override val settingsLanguage: String
        get() = settings.c

    fun getSessionBuffer(): List<StorageSessionEntry> {
        mainThreadCheck()
        val encodedBuffer = preferences.getString(SESSION_BUFFER, null)
        // A missing or blank buffer gives an empty list; otherwise the JSON is decoded directly,
        // with no fallback value.
        return if (encodedBuffer.isNullOrBlank()) emptyList() else SerializationHelper.json.decodeFromString(encodedBuffer)
    }

    override fun loadTcf(settingsId: String): StorageTCF {
        // If the stored JSON is missing, blank or decodes to null, tcfData is left as it was and
        // returned unchanged.
        val encodedTcf = preferences.getString("${TCF_KEY}-$settingsId", null) ?: ""
        if (encodedTcf.isNotBlank()) {
            SerializationHelper.decode(
                    from = encodedTcf,
                    json = SerializationHelper.json,
                    serializer = StorageTCF.serializer(),
                    errorLogger = logger)?.also { tcf ->
                tcfData = tcf
            }
        }

        return tcfData
    }

    override fun addToSessionEntries(timestamp: Long, settingsId: String) {
        // Going through a set drops an entry equal to one already stored, so adding the same id
        // and timestamp twice keeps a single entry.
        val uniqueBuffer = getSessionBuffer().toMutableSet()
        uniqueBuffer.add(StorageSessionEntry(settingsId, timestamp))
        setSessionBuffer(uniqueBuffer)
    }

    override fun clearIabKeys() {
        IabKeys.values().forEach { iabStorage.remove(it.value) }
        // The range 1 until 12 covers publisher restriction suffixes 1 through 11.
        for (purpose in 1 until 12) {
            iabStorage.remove("IABTCF_PublisherRestrictions$purpose")
        }
    }

    override fun createIabStorageView(): IabStorageView {
        return IabStorageView(iabStorage)
    }

    override fun setIabValues(newValues: Map<String, Any?>) {
        iabStorage.putAll(newValues)
    }

    override fun loadSettings(settingsId: String) {
        // Reads "settings-<id>"; a blank value or a null decode result falls back to a default
        // StorageSettings.
        val encodedSettings = preferences.getString(SETTINGS_KEY_PREFIX + "-" + settingsId, null).orEmpty()
        settings = if (encodedSettings.isBlank()) {
            StorageSettings()
        } else {
            SerializationHelper.decode(
                    from = encodedSettings,
                    json = SerializationHelper.json,
                    serializer = StorageSettings.serializer(),
                    errorLogger = logger) ?: StorageSettings()
        }
    }

    override fun updateLocalSettings(newSettings: ExtendedSettings, newServices: List<ServiceSettings>) {
        val oldVersion = settings.e
        // A change in any of the flagged version components requires a new user decision
        if (oldVersion.isNotBlank() && newSettings.userRelatedTags.isNotEmpty()) {
            // Both versions are split on dots and compared by position, and the entries 0, 1 and 2
            // in userRelatedTags choose which positions count. Example: stored 1.2.3, latest
            // 1.3.0, tags [1]: position 1 holds 2 versus 3, so the flag is written. This step only
            // sets the flag; clearUserActionRequired removes it.
            val oldVersionTags = newSettings.latestSettingsVersion.split('.')
            val currentVersionTags = oldVersion.split('.')

            val elements = newSettings.userRelatedTags
            val isUserActionRequired =
                    elements.contains(0) && oldVersionTags[0] != currentVersionTags[0] ||
                            elements.contains(1) && oldVersionTags[1] != currentVersionTags[1] ||
                            elements.contains(2) && oldVersionTags[2] != currentVersionTags[2]
            if (isUserActionRequired) preferences.put(USER_ACTION_REQUIRED, "true")
        }

        // The language comes from the global BYOL config when isByol is set, otherwise from
        // settingsConfig.
        val selectedLanguage = when {
            newSettings.isByol -> newSettings.globalByolSettingsConfig?.language?.selectedLanguage!!
            else -> newSettings.settingsConfig?.language?.selectedLanguage!!
        }

        // Each history entry is rebuilt for storage, with action and type converted through the
        // companion a functions.
        val mappedServices = newServices.map { service ->
            val mappedHistory = service.consent.history.map { historyEntry ->
                StorageConsentHistory(
                        StorageConsentAction.a(historyEntry.action),
                        historyEntry.status,
                        StorageConsentType.a(historyEntry.type),
                        historyEntry.language,
                        historyEntry.timestamp,
                )
            }
            StorageService(mappedHistory, service.consent.status, service.id, service.processorId)
        }
        // The in-memory settings are replaced first and then saved under "settings-<settingsId>",
        // which is the key loadSettings reads.
        settings = StorageSettings(newSettings.controllerId, newSettings.settingsId, selectedLanguage.code, mappedServices, newSettings.latestSettingsVersion)
        preferences.put(SETTINGS_KEY_PREFIX + "-" + newSettings.settingsId, SerializationHelper.json.encodeToString(StorageSettings.serializer(), settings))
    }

    override fun clearUserActionRequired() {
        preferences.remove(USER_ACTION_REQUIRED)
    }

    override fun removeSettings(settingsIds: Set<String>) {
        // Targets keys built with the same "tcf-" and "settings-" prefixes that saveTcf and
        // updateLocalSettings write.
        preferences.purgeKeysWithPrefix("$TCF_KEY-", settingsIds)
        preferences.purgeKeysWithPrefix("$SETTINGS_KEY_PREFIX-", settingsIds)
    }

    override fun clear() {
        logger.debug("Clearing local storage", null)
        val iabKeysToClear = listOf(
                USER_LOCATION_COUNTRY_KEY,
        )
        // Only the location key leaves preferences; the saved settings and TCF JSON stay, and just
        // the in-memory copies below are reset.
        preferences.removeAll(iabKeysToClear)

        clearIabKeys()
        // The US privacy string is not among the IAB keys that clearIabKeys enumerates, so it is
        // removed separately.
        iabStorage.remove(IAB_US_PRIVACY_STRING)

        settings = StorageSettings()
        tcfData = StorageTCF()
    }

    @Throws(MigrationNotFoundException::class)
    fun acknowledgeHistoryEntry(fromVersion: Int, toVersion: Int) {
        // A task matches only if its version equals toVersion and fromVersion is exactly one less.
        // Example: going from 2 to 3 runs every task with version 3, while going from 2 to 4
        // matches nothing and throws.
        val tasks = sessionHistory.filter { it.version - 1 == fromVersion && it.version == toVersion }

        if (tasks.isEmpty()) {
            throw MigrationNotFoundException(fromVersion, toVersion)
        }

        tasks.forEach { it.run() }
    }

    override val consentsBuffer: ConsentsBuffer
        get() {
            mainThreadCheck()
            val encodedBuffer = preferences.getString(CONSENTS_BUFFER, null)
            // A missing key is decoded from an empty string. With a null errorLogger, failures are
            // not logged, and a null result falls back to an empty buffer.
            return SerializationHelper.decode(
                    from = encodedBuffer.orEmpty(),
                    json = SerializationHelper.json,
                    serializer = ConsentsBuffer.serializer(),
                    errorLogger = null) ?: ConsentsBuffer(emptyList())
        }

    override fun saveConsentsBuffer(buffer: ConsentsBuffer) {
        mainThreadCheck()
        // Replaces the whole stored buffer, so callers pass the complete list they want kept.
        val encodedBuffer = SerializationHelper.json.encodeToString(ConsentsBuffer.serializer(), buffer)
        preferences.put(CONSENTS_BUFFER, encodedBuffer)
    }
}

/**
 * Store keys; "settings" and "tcf" are prefixes that get joined to a settings id with "-".
 */
internal const val SETTINGS_KEY_PREFIX = "settings"
internal const val CCPA_TIMESTAMP_MILLIS = "ccpa_timestamp_millis" // stored as string
private const val USER_ACTION_REQUIRED = "user_action_required"
private const val ACTUAL_TCF = "actual_tcf"
internal const val TCF_KEY = "tcf"
internal const val AB_TESTING_VARIANT = "ab_testing_variant"
internal const val CONSENTS_BUFFER = "consents_buffer"
internal const val SESSION_BUFFER = "session_buffer"
internal const val SESSION_TIMESTAMP = "session_timestamp"
private const val USER_LOCATION_COUNTRY_KEY = "location"
private const val IAB_US_PRIVACY_STRING = "IABUSPrivacy_String"
private const val IAB_ADDTL_CONSENT = "IABTCF_AddtlConsent"
