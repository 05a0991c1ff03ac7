/*
 * Decides whether the consent banner's first layer should be shown, and grants implicit consents
 * when the user is not to be asked. changeVariant picks a layer variant from the CCPA and
 * framework settings, the location and TCF enablement, stores it, and then calls reapplySettings.
 * Both resolveInitialView and reapplySettings read that stored variant, so changeVariant must run
 * first. resolveInitialView runs an ordered chain of checks for each variant, where the first
 * match wins and a show decision is logged with its cause. reapplySettings then records consents
 * through ConsentSyncService, TcfService and AdditionalConsentModeService, and on later calls it
 * also persists the updated settings.
 */
package consent.handler

import app.consent.ConsentSyncService
import app.location2.LocationService
import com.usercentrics.sdk.v2.consent.data.DataTransferObject
import consent.model.ChangeCause
import consent.model.ConsentAction2
import consent.model.ConsentStatusHistory
import consent.model.ExtendedSettings
import consent.model.ServiceSettings
import consent.model.mergeServices
import consent.settings.Regulation
import consent.storage.ConsentStorage
import consent3.ErrorLogger
import consentmode.AdditionalConsentModeService
import datetime.DateTime
import iab.TcfService
import layer.LayerVariant
import layer.ViewType
import legacy.SettingsLegacy
import orchestrator.SettingsOrchestrator
import strategy.CCPAOptions
import strategy.CCPAStrategy
import strategy.GDPRStrategy
import consent.model.GdprOptions
import strategy.SharedViewOptions
import strategy.TCFOptions
import strategy.TCFStrategy
import strategy.formatUsFramework
import java.util.concurrent.TimeUnit

class DefaultConsentHandler(private val dataFacade: ConsentSyncService, private val deviceStorage: ConsentStorage, private val settingsLegacy: SettingsLegacy, private val locationService: LocationService, private val tcf: TcfService, private val ccpaStrategy: CCPAStrategy, private val tcfStrategy: TCFStrategy, private val gdprStrategy: GDPRStrategy, private val settingsOrchestrator: SettingsOrchestrator, private val additionalConsentModeService: AdditionalConsentModeService, private val logger: ErrorLogger) : ConsentHandler {

    /**
     * Stays null until changeVariant assigns it; resolveInitialView throws and reapplySettings
     * fails on !! while it is null, and cmpInteraction logs an empty description for null.
     */
    private var variant: LayerVariant? = null

    override fun resolveInitialView(): ViewType {
        // The no-show check comes before the variant check, so this returns NONE even if
        // changeVariant has never run.
        if(settingsOrchestrator.isNoShow()) return ViewType.NONE

        val variant = variant ?: throw IllegalStateException("No variant value")
        // Lazy, so the location is only fetched when the DEFAULT branch reads it.
        val location by lazy { locationService.getLocation() }
        val settings = settingsLegacy.getSettings()
        // seconds to milliseconds
        val renewAfter: Long? = settings.renewConsentsTimestamp?.toLong()?.times(1000L)
        val settingsVersion = deviceStorage.lastInteractionTimestamp()
        val isNewerVersion = deviceStorage.isNewerSettingsVersion()
        // Needs both a stored last-interaction timestamp and a newer settings version, so a device
        // that has never interacted gets false here; first visits are caught by mustRequestConsent
        // or the CCPA first-time branch instead.
        val isFirstTime = settingsVersion != null && isNewerVersion
        // Worked example: with renewAfter 100,000 ms, a last interaction at 50,000 and a current
        // time of 120,000, both tests pass and the CMP resurfaces; a missing timestamp counts as
        // 0, so it also resurfaces once renewAfter has passed.
        val manualResurface by lazy {
            if (renewAfter != null) {
                val lastUpdate = deviceStorage.lastInteractionTimestamp() ?: 0L
                val isRenewAfterPassed = DateTime().timestampInMillis() > renewAfter
                lastUpdate < renewAfter && isRenewAfterPassed
            } else false
        }
        val sharedOptions = SharedViewOptions(isFirstTime, manualResurface)

        // In every branch the when conditions are tried top to bottom and the first true one
        // decides the view.
        return when (variant) {
            LayerVariant.DEFAULT -> {
                val isEu = location.b()
                val gdprSettings = settings.gdpr
                val gdprOptions = GdprOptions(
                    gdprSettings = gdprSettings,
                    isUserInEu = isEu,
                    shared = sharedOptions
                )

                gdprStrategy.run {
                    // Missing GDPR settings mean the region filter is off and the interval is 0.
                    val displayCmpOnlyToEuUsers = gdprSettings?.displayCmpOnlyToEuUsers ?: false
                    val reshowCmpInterval = gdprSettings?.reshowCmpInterval ?: 0
                    val mustRequest = mustRequestConsent()

                    when {
                        manualResurface -> {
                            logger.debug("SHOW_CMP cause: The 'Manual Resurface option' on Admin Interface was triggered")
                            ViewType.FIRST_LAYER
                        }

                        // Sits ahead of mustRequest, so a non-EU user under the EU-only option
                        // gets NONE even without any consent; only manual resurface overrides it.
                        displayCmpOnlyToEuUsers && !isEu -> {
                            ViewType.NONE
                        }

                        mustRequest -> {
                            logger.debug("SHOW_CMP cause: [GDPR] This user has not yet provided consent")
                            ViewType.FIRST_LAYER
                        }

                        // An interval of 0 or a missing last-interaction timestamp turns this
                        // check off.
                        storage.lastInteractionTimestamp().let { lastUpdate ->
                            reshowCmpInterval != 0 && lastUpdate != null &&
                                // last interaction moved forward by the reshow interval
                                DateTime(lastUpdate).add(2, reshowCmpInterval).let { reshowAt ->
                                    DateTime().timestampInMillis() > reshowAt.timestampInMillis()
                                }
                        } -> {
                            logger.debug("SHOW_CMP cause: [GDPR] The 'Reshow GDPR CMP' option is enabled and the configured time has passed")
                            ViewType.FIRST_LAYER
                        }

                        // Here the settings-version change is checked last, while the CCPA and TCF
                        // branches check it second.
                        isFirstTime -> {
                            logger.debug("SHOW_CMP cause: Settings version has changed")
                            ViewType.FIRST_LAYER
                        }

                        else -> ViewType.NONE
                    }
                }
            }

            LayerVariant.CCPA -> {
                val ccpaSettings = settings.ccpa
                val framework = settings.framework
                val ccpaOptions = CCPAOptions(
                    ccpaSettings = ccpaSettings,
                    framework = framework,
                    shared = sharedOptions
                )

                ccpaStrategy.run {
                    // Compared with == false below, so a null or true opt-in falls through to the
                    // later checks.
                    val isCcpaOptIn = ccpaInstance.getCCPAData().optIn
                    val lastUpdate = storage.ccpaTimestampInMillis()
                    // A missing CCPA timestamp marks the user as first-time, and that missing
                    // timestamp also disables the reshow check further down.
                    val isFirstTimeUser = lastUpdate == null

                    when {
                        manualResurface -> {
                            logger.debug("SHOW_CMP cause: The 'Manual Resurface option' on Admin Interface was triggered")
                            ViewType.FIRST_LAYER
                        }

                        isFirstTime -> {
                            logger.debug("SHOW_CMP cause: Settings version has changed")
                            ViewType.FIRST_LAYER
                        }

                        // An explicit false opt-in returns NONE before the first-visit and reshow
                        // checks are reached.
                        isCcpaOptIn == false -> ViewType.NONE
                        // Needs j to be exactly true; a null value counts as off.
                        isFirstTimeUser && ccpaSettings?.j == true -> {
                            logger.debug(formatUsFramework("SHOW_CMP cause: [##us_framework##] The 'Show CMP on first time visit' option is enabled and it is the first initialization", framework))
                            ViewType.FIRST_LAYER
                        }

                        // The day gap must strictly exceed k: with k = 30, a gap of 30 days keeps
                        // NONE and a gap of 31 days resurfaces. A null k or a missing timestamp
                        // skips this check.
                        ccpaSettings?.k.let { reshowAfter ->
                            reshowAfter != null && lastUpdate != null &&
                                DateTime(lastUpdate).let { lastDate ->
                                    DateTime().dayCount - lastDate.dayCount > reshowAfter
                                }
                        } -> {
                            logger.debug(formatUsFramework("SHOW_CMP cause: [##us_framework##] The 'Reshow ##us_framework## CMP' configured time has passed", framework))
                            ViewType.FIRST_LAYER
                        }

                        else -> ViewType.NONE
                    }
                }
            }

            LayerVariant.TCF -> {
                // Every tcf query and mustRequestConsent runs here, before the chain, even when
                // manualResurface ends up winning.
                val tcfOptions = TCFOptions(
                    legalBasisChange = tcf.isLegalBasisChanged(),
                    isNewAdditionOfVendors = tcf.isNewVendorAdded(),
                    userHasNotGivenConsent = gdprStrategy.mustRequestConsent(),
                    isResurfaceEnabled = tcf.isResurfaceEnabled(),
                    currentPolicyVersion = 5,
                    tcfVersion = tcf.getPolicyVersion(),
                    isAtpListChanged = tcf.isAtpListChanged(),
                    shared = sharedOptions
                )

                tcfStrategy.run {
                    when {
                        manualResurface -> {
                            logger.debug("SHOW_CMP cause: The 'Manual Resurface option' on Admin Interface was triggered")
                            ViewType.FIRST_LAYER
                        }

                        isFirstTime -> {
                            logger.debug("SHOW_CMP cause: Settings version has changed")
                            ViewType.FIRST_LAYER
                        }

                        tcfOptions.userHasNotGivenConsent -> {
                            logger.debug("SHOW_CMP cause: [TCF] This user has not yet provided consent (not even on GDPR services)")
                            ViewType.FIRST_LAYER
                        }

                        tcfOptions.legalBasisChange -> {
                            logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and selected vendors include undisclosed or changes in their declared Legal Basis")
                            ViewType.FIRST_LAYER
                        }

                        tcfOptions.isNewAdditionOfVendors -> {
                            logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and a new vendor was added from the GVL")
                            ViewType.FIRST_LAYER
                        }

                        // TimeUnit.convert truncates, so a gap of 389.9 days counts as 389 and
                        // does not resurface; 390 whole days or more does, but only when
                        // resurfacing is enabled.
                        storage.lastInteractionTimestamp().let { lastUpdate ->
                            tcfOptions.isResurfaceEnabled && lastUpdate != null &&
                                DateTime(lastUpdate).let { lastDate ->
                                    TimeUnit.DAYS.convert(DateTime().timestampInMillis() - lastDate.timestampInMillis(), TimeUnit.MILLISECONDS).toInt() >= 390
                                }
                        } -> {
                            logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled configured time has passed")
                            ViewType.FIRST_LAYER
                        }

                        // Checked last, so an ATP list change only decides the view when no
                        // earlier cause applied.
                        tcfOptions.isAtpListChanged  -> {
                            logger.debug("SHOW_CMP cause: [TCF] The 'Resurface ATP list' option is enabled and Ad Technology Providers changed")
                            ViewType.FIRST_LAYER
                        }

                        else -> ViewType.NONE
                    }
                }
            }
        }
    }

    /**
     * On the initial call, all services are either accepted implicitly or limited to essential and
     * default-on ones. On later calls, the merged service lists are reconciled and persisted.
     */
    override fun reapplySettings(controllerId: String, isInitialCall: Boolean) {
        val settings = settingsLegacy.getSettings()
        val location = locationService.getLocation()

        if(isInitialCall) {
            // variant!! depends on changeVariant having assigned the variant, which it does right
            // before calling this method.
            if(shouldRequestConsent(variant!!, settings, location.b())) {
                cmpInteraction(controllerId, settingsLegacy.getSettings().services)
            } else {
                // essential services and services consented by default are accepted
                val services = settingsLegacy.getSettings().services
                // Mutates the services from the settings in place. An essential service or one
                // with defaultConsentStatus true gets true, and one whose default is null or false
                // gets false; the existing status history is kept.
                services.forEach { service ->
                    val consent =
                        if (service.isEssential || service.defaultConsentStatus == true) true
                        else false

                    service.consent = ConsentStatusHistory(
                        status = service.consent.status,
                        consent = consent
                    )
                }

                dataFacade.saveConsents(
                    controllerId = controllerId,
                    services = services,
                    action = ChangeCause.INITIAL_PAGE_LOAD,
                    consentType = ConsentAction2.IMPLICIT
                )

                // This path denies disclosed TCF vendors and all additional-consent-mode entries
                // until the user chooses. cmpInteraction accepts both.
                if (settingsLegacy.isTcfEnabled()) {
                    tcf.denyAllDisclosed("")
                    if (settingsLegacy.isAdditionalConsentModeEnabled()) additionalConsentModeService.denyAll()
                }
            }
            // Runs after either branch but only on the initial call, calling clear on the CCPA
            // instance when h is set and the chosen variant is not CCPA.
            settings.ccpa?.let { ccpaSettings ->
                if (ccpaSettings.h) {
                    if (variant != LayerVariant.CCPA) {
                        ccpaStrategy.ccpaInstance.clear()
                    }
                }
            }
        } else {
            // Computed before the merge, so both the implicit grant below and the final
            // cmpInteraction use the same decision.
            val shouldRequestConsent = shouldRequestConsent(variant!!, settings, location.b())
            val usercentricsSettings = dataFacade.settingsInstance.get()?.data
            // getMergedServicesSettings is only called when the settings instance has data;
            // otherwise the whole reconcile block is skipped.
            val mergedSettings = usercentricsSettings?.let { dataFacade.getMergedServicesSettings() }

            if(mergedSettings != null && usercentricsSettings != null) {
                val actualServices = mergedSettings.services
                val settingsData = mergedSettings.settings
                val newServices = mergedSettings.updatedEssentialServices
                // A non-empty list of updated essential services triggers an implicit
                // ESSENTIAL_CHANGE record and the event dispatch at the end.
                val essentialChanged = newServices.isNotEmpty()

                val updatedServices =

                    if (!essentialChanged) actualServices
                    else {
                        val dto =
                            DataTransferObject.a(
                                usercentricsSettings,
                                settingsData.id,
                                newServices,
                                ChangeCause.ESSENTIAL_CHANGE,
                                ConsentAction2.IMPLICIT
                            )

                        // The list returned here becomes the base for the non-essential step, so
                        // both steps build on each other's result.
                        dataFacade.applyConsents(
                            controllerId = controllerId,
                            services = actualServices,
                            dto = dto
                        )
                    }

                val nonConsent = mergedSettings.nonEssentialServices
                val updatedServices2 =

                    if (nonConsent.isEmpty() || shouldRequestConsent) updatedServices
                    else {
                        val dto =
                            DataTransferObject.a(
                                usercentricsSettings,
                                settingsData.id,
                                nonConsent,
                                ChangeCause.INITIAL_PAGE_LOAD,
                                ConsentAction2.IMPLICIT
                            )

                        val updated2 =
                            dataFacade.applyConsents(
                                controllerId = controllerId,
                                services = updatedServices,
                                dto = dto
                            )

                        updated2
                    }

                // The legacy service list is combined with the updated one, and that combined list
                // is written both to the in-memory legacy settings and to storage.
                val updatedSettings =
                    settingsData.copy(services = mergeServices(dataFacade.settingsLegacy.getSettings().services, updatedServices2))

                dataFacade.settingsLegacy.setSettings(settings = updatedSettings)
                dataFacade.storageHandler.saveSettings(
                    settings = updatedSettings,
                    services = updatedServices2
                )

                // Dispatched only after both saves have completed.
                if (essentialChanged) dataFacade.eventDispatcher.dispatch(ChangeCause.ESSENTIAL_CHANGE)
            }

            // A null mergedSettings counts as empty, so nothing is accepted when the settings
            // instance had no data.
            val isListEmpty = mergedSettings?.nonEssentialServices.isNullOrEmpty()

            if (isListEmpty.not() && shouldRequestConsent) {
                // requireNotNull passes because isListEmpty being false already means the list is
                // non-null.
                cmpInteraction(
                    controllerId = controllerId,
                    services = requireNotNull(mergedSettings?.nonEssentialServices)
                )
            }
        }
    }

    override fun getVariant(): LayerVariant? = variant

    override fun changeVariant(controllerId: String, isInitialCall: Boolean) {
        val settings = settingsLegacy.getSettings()
        val location = locationService.getLocation()

        // The CCPA condition is tested first, so it wins over TCF when both apply; a missing
        // regulation falls back to DEFAULT_REGULATION.
        variant =
            if(settings.ccpa?.h == true || settings.framework != null) {
                val regulation = settings.ccpa?.i ?: DEFAULT_REGULATION
                when(regulation) {
                    // Example: when a is "US" and b is "CA", the result is CCPA; when a is "US"
                    // and b neither equals "CA" nor passes w("CA"), the result is DEFAULT.
                    Regulation.US_CA_ONLY -> if(location.a == "US" && (location.b == "CA" || location.b.w("CA"))) LayerVariant.CCPA else LayerVariant.DEFAULT
                    Regulation.US_ONLY -> if (location.a == "US") LayerVariant.CCPA else LayerVariant.DEFAULT
                    Regulation.UNSPECIFIED -> LayerVariant.CCPA
                }
            }
            else if (settings.isTcfEnabled) LayerVariant.TCF
            else LayerVariant.DEFAULT

        // Called after the assignment because reapplySettings reads variant with !!.
        reapplySettings(controllerId, isInitialCall)
    }

    /**
     * Sets consent to true on each given service in place, saves them as implicit with
     * NON_EU_REGION, and, when TCF is on, accepts all disclosed vendors and, if enabled, all
     * additional-consent-mode entries.
     */
    private fun cmpInteraction(controllerId: String, services: List<ServiceSettings>) {
        services.forEach { it.consent = ConsentStatusHistory(status = it.consent.status, consent = true) }
        dataFacade.saveConsents(
            controllerId = controllerId,
            services = services,
            action = ChangeCause.NON_EU_REGION,
            consentType = ConsentAction2.IMPLICIT
        )

        settingsLegacy.run {
            if(isTcfEnabled()) {
                tcf.acceptAllDisclosed("")
                if(isAdditionalConsentModeEnabled()) additionalConsentModeService.acceptAll()
            }
        }

        val framework = settingsLegacy.getSettings().framework
        // Only the log text depends on the variant; the accept actions above are the same for all
        // variants.
        val description = when(variant) {
            LayerVariant.CCPA -> formatUsFramework("##us_framework## | Accept all implicitly cause: It is the first initialization", framework)
            LayerVariant.TCF -> "TCF | Accept all non-IAB services implicitly cause: The 'Apply GDPR only to EU users' option is enabled and it is the first initialization"
            LayerVariant.DEFAULT -> "GDPR | Accept all implicitly cause: It is the first initialization, the 'Display CMP only to EU users' option is enabled and the user is not in EU"
            null -> ""
        }
        logger.debug(description)
    }

    // true when the services are accepted implicitly instead of asking the user
    private fun shouldRequestConsent(variant: LayerVariant, settings: ExtendedSettings, isEu: Boolean): Boolean {
        // In no-show mode this returns true, so reapplySettings accepts services implicitly
        // because no banner will ask.
        if(settingsOrchestrator.isNoShow()) return true

        return when(variant) {
            LayerVariant.DEFAULT -> {
                val gdprOptions = settings.gdpr
                // True only when GDPR settings exist, displayCmpOnlyToEuUsers is on and the user
                // is outside the EU; for example, the option on with isEu false gives !((false ||
                // false) || false), which is true.
                !((gdprOptions == null || !gdprOptions.displayCmpOnlyToEuUsers) || isEu)
            }
            // CCPA always takes the implicit accept-all path.
            LayerVariant.CCPA -> true
            // For TCF, the result is the negation of tcf.gdprApplies().
            LayerVariant.TCF -> !tcf.gdprApplies()
        }
    }

    companion object {
        /**
         * Used when the CCPA settings give no regulation, so the CCPA variant is then limited to
         * the US_CA_ONLY location test.
         */
        private val DEFAULT_REGULATION = Regulation.US_CA_ONLY
    }
}
