package app.consent

import app.callback.ResultCallback
import app.consent3.SettingsService
import app.ui.model.SettingsStore
import util.sortedIgnoreCase
import consentmode.AdditionalConsentModeService
import consent.model.ChangeCause
import consent.model.ConsentAction2
import consent.model.ConsentHistoryEntry
import consent.model.ConsentStatusHistory
import consent.model.ServiceSettings
import model.mergeServices
import consent.storage.ConsentStorage
import tcf.TcfInstance
import com.usercentrics.sdk.v2.consent.data.DataTransferObject
import consent3.ErrorLogger
import servicesettings.MergedServicesSettings

/**
 * Keeps in-memory settings and stored backups in step: updateConsents builds a DataTransferObject,
 * folds it into each service's history through buildServiceList, merges the result into the
 * current services, then writes settings and storage before notifying, while collectServiceUpdates
 * merges stored backups back into the local services.
 */
class ConsentSyncService(
    private val consentsService: ResultCallback,
    private val settingsInstance: SettingsStore,
    private val settingsService: SettingsService,
    private val storageInstance: ConsentStorage,
    private val tcfInstance: TcfInstance,
    private val additionalConsentModeService: AdditionalConsentModeService,
    private val logger: ErrorLogger
) {
    /**
     * Returns a list in the same order as services; a service with no matching entry in dto.d
     * passes through unchanged, otherwise its history is rebuilt from either the new entry or the
     * stored backup.
     */
    fun buildServiceList(
        controllerId: String,
        services: List<ServiceSettings>,
        dto: DataTransferObject
    ): ArrayList<ServiceSettings> {
        // Capacity is services.size because exactly one item is added per input service.
        val updated = ArrayList<ServiceSettings>(services.size)
        services.forEach { service ->
            var item = service

            // indexOfFirst yields -1 when no entry in dto.d has an a equal to the service id; the
            // index is kept so dto.d[serviceDTO].c can be read below.
            val serviceDTO = dto.d.indexOfFirst { it.a == item.id }
            // Looked up for every service, even those skipped by the check below; null when
            // storage holds no entry whose b matches the id.
            val backupService = storageInstance.settings.d.find { it.b == item.id }

            if (serviceDTO > -1) {
                // The existing history plus one new entry whose timestamp is dto.e times 1000, so
                // dto.e = 1700 gives 1700000.
                val history = mutableListOf<ConsentHistoryEntry>().apply {
                    addAll(item.consentStatusHistory.history)
                    add(
                        ConsentHistoryEntry(
                            dto.b.a,
                            dto.d[serviceDTO].c,
                            dto.b.b,
                            dto.c.c,
                            dto.e * 1000
                        )
                    )
                }

                // Always the entry just appended, since the list cannot be empty here.
                val lastEntry = history[history.lastIndex]

                // The backup can only be chosen when the caller's controller id equals the one in
                // storage.
                val sameControllerId = controllerId == storageInstance.getControllerId()

                // A stored backup of the same controller that is at least as recent replaces the new entry
                item = if (sameControllerId && backupService != null &&
                    (backupService.a.lastOrNull()?.e ?: 0L) >= lastEntry.timestampInMillis
                ) {
                    // The new DTO entry is dropped: history is the backup's a entries mapped
                    // through a(), last three kept, status is the backup's d. A backup with an
                    // empty a compares as 0, so it wins only if the new timestamp is 0 or less.
                    item.copy(
                        consentStatusHistory = ConsentStatusHistory(
                            history = backupService.a.map { it.a() }
                                .takeLast(3),
                            status = backupService.d
                        )
                    )
                } else {
                    // Keeps the newest three entries and the new entry's status; four old entries
                    // plus the new one leaves the last three.
                    item.copy(
                        consentStatusHistory = ConsentStatusHistory(
                            history = history.takeLast(3),
                            status = lastEntry.status
                        )
                    )
                }
            }
            updated.add(item)
        }
        return updated
    }

    /**
     * Returns early, writing and notifying nothing, when settingsService has no settings.
     */
    fun updateConsents(
        controllerId: String,
        services: List<ServiceSettings>,
        consentAction: ChangeCause,
        consentType: ConsentAction2
    ) {
        val settings = settingsService.getSettings()?.settings ?: return

        // Receives the controller id from settingsInstance, not the controllerId parameter, which
        // only drives the backup comparison in buildServiceList.
        val dto = DataTransferObject.a(
            settings,
            settingsInstance.settings.controllerId,
            services,
            consentAction,
            consentType
        )

        val updated = buildServiceList(controllerId, services, dto)

        // Whatever mergeServices returns, each history longer than three entries is trimmed to its
        // last three here.
        val updatedServices = mergeServices(
            settingsInstance.settings.services,
            updated
        ).map {
            if (it.consentStatusHistory.history.size > 3) {
                it.copy(
                    consentStatusHistory = it.consentStatusHistory.let { status ->
                        status.copy(
                            history = status.history.takeLast(3),
                        )
                    }
                )
            } else it
        }

        // Assigned before storage is written so updateSettings receives the new settings object.
        settingsInstance.settings = settingsInstance.settings.copy(
            services = updatedServices
        )

        storageInstance.updateSettings(settingsInstance.settings, updatedServices)

        // Called only after both in-memory settings and storage have been updated.
        consentsService.onResult(consentAction)

        // An initial page load still updates settings and fires the callback but skips
        // onConsentsChanged.
        if (consentAction != ChangeCause.INITIAL_PAGE_LOAD) {
            storageInstance.onConsentsChanged()
        }
    }

    /**
     * Merges the local essential and non-essential services with the services backed up in storage.
     *
     * @return MergedServicesSettings containing:
     * - mergedServices: essential services (with their backup applied if present), non-essential services
     *   with a backup, followed by non-essential services without a backup
     * - settings: the local settings with the stored controller id, unless that one is blank
     * - serviceUpdatesConsent: backed-up essential services whose stored status is not granted
     * - serviceUpdatesNoConsent: non-essential services not found in backups
     */
    fun collectServiceUpdates(): MergedServicesSettings {
        // Its d entries are matched by b against service ids, and its a supplies the controller id
        // below.
        val remoteSettings = storageInstance.settings
        val localEssentialServices = settingsInstance.settings.services.filter { it.isEssential }

        val mergedEssentialServices = mutableListOf<ServiceSettings>()
        val newEssentialServices = mutableListOf<ServiceSettings>()

        // Sorted by name ignoring case, so merged essential services come out in that order rather
        // than settings order.
        localEssentialServices.sortedIgnoreCase { name }.forEach { essentialService ->
            var item = essentialService
            val remoteService = remoteSettings.d.find { it.b == item.id }
            if (remoteService != null) {
                // An essential service with a backup is always marked granted, whatever the
                // backup's d says; history is the backup's last three entries.
                item = item.copy(
                    consentStatusHistory = ConsentStatusHistory(
                        history = remoteService.a.map { it.a() }.takeLast(3),
                        status = true
                    ),
                    storageReference = remoteService.c
                )
                // A backup whose d is false also flags the service in serviceUpdatesConsent.
                if (!remoteService.d) {
                    newEssentialServices.add(item)
                }
            }
            // Added whether or not a backup exists; without one the local history stays untouched.
            mergedEssentialServices.add(item)
        }

        val localNonEssentialServices = settingsInstance.settings.services.filterNot { it.isEssential }

        val mergedNonEssentialServices = mutableListOf<ServiceSettings>()
        val newNonEssentialServices = mutableListOf<ServiceSettings>()

        // Only non-essential services that have a backup take the stored status and
        // storageReference.
        localNonEssentialServices.sortedIgnoreCase { name }.forEach { nonEssentialService ->
            val remoteService = remoteSettings.d.find { it.b == nonEssentialService.id }
            if (remoteService == null) {
                newNonEssentialServices.add(nonEssentialService)
            } else {
                mergedNonEssentialServices.add(nonEssentialService.copy(
                    consentStatusHistory = ConsentStatusHistory(
                        history = remoteService.a.map { history ->
                            history.a()
                        }.takeLast(3),
                        status = remoteService.d
                    ),
                    storageReference = remoteService.c
                ))
            }
        }

        // The same newNonEssentialServices list is both appended to mergedServices and returned as
        // serviceUpdatesNoConsent.
        return MergedServicesSettings(
            mergedServices = mutableListOf<ServiceSettings>().apply {
                addAll(mergedEssentialServices)
                addAll(mergedNonEssentialServices)
                addAll(newNonEssentialServices)
            },
            settings = settingsInstance.settings.copy(
                controllerId = remoteSettings.a.ifBlank {
                    // Used when the stored a is empty or whitespace only.
                    settingsInstance.settings.controllerId
                }
            ),
            serviceUpdatesConsent = newEssentialServices,
            serviceUpdatesNoConsent = newNonEssentialServices
        )
    }

    companion object
}
