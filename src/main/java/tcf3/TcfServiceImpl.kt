/*
 * Keeps a TCF consent model in memory for the consent UI and turns user choices into an encoded
 * TCF v2 consent string plus per-key IAB values in storage. initialize builds the TcModel from the
 * stored string and settings, then fetches, localizes and narrows the global vendor list. Later
 * reads go through vendors() and buildTcfData, which derive vendor, purpose and feature views from
 * that model and cache them in vendorList, purposeList and cachedTcfData. The choice methods
 * (updateChoices, acceptAllDisclosed, denyAllDisclosed) change the model's vectors, record the
 * shown vendors and call saveTcString. saveTcString drops the caches and encodes on the dispatcher
 * while holding the same latch that getTCFData takes. initialize must complete before any method
 * that dereferences tcModel with !!.
 */
package tcf3

import acmservice.AdditionalConsentModeService
import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import com.usercentrics.sdk.services.deviceStorage.models.StorageVendor
import com.usercentrics.sdk.services.tcf.interfaces.IdAndConsent
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendorRestriction
import com.usercentrics.sdk.v2.settings.data.TCF2ChangedPurposes
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.tcf.core.model.gvl.DataCategory
import com.usercentrics.tcf.core.model.gvl.DataRetention
import com.usercentrics.tcf.core.model.gvl.Feature
import com.usercentrics.tcf.core.model.gvl.GvlDataRetention
import com.usercentrics.tcf.core.model.gvl.Purpose
import com.usercentrics.tcf.core.model.gvl.RetentionPeriod
import com.usercentrics.tcf.core.model.gvl.Stack
import com.usercentrics.tcf.core.model.gvl.Vendor
import com.usercentrics.tcf.core.model.gvl.VendorUrl
import app.callback.ResultCallback
import app.coroutine.CoroutineRunner
import app.coroutine.TimeoutLatch
import listutil.ListSorting
import app.location2.LocationService
import consent3.ErrorLogger
import orchestration.SessionRemover
import settingsmodel.TcfScope
import app.consent3.SettingsService
import consent.storage.ConsentStorage
import tcfcore.GlobalVendorList
import tcfcore.StringOrNumber
import tcfcore.TcModel
import tcfcore.TcModelPropType
import tcfcore.TcString
import tcfencoder.BitLength
import tcfencoder.FieldSequence
import tcfencoder.SemanticPreEncoder
import tcferror.EncodingException
import tcferror.TcModelException
import consent.model.ChangeCause
import tcf.TcfDataFetcher
import tcffield.BooleanEncoder
import tcffield.DateEncoder
import tcffield.FixedVectorEncoder
import tcffield.IntEncoder
import tcffield.LangEncoder
import tcffield.PublisherRestrictionsEncoder
import tcffield.PurposeRestrictionVectorEncoder
import tcffield.VendorVectorEncoder
import tcfmodel.ConsentLanguages
import tcfmodel.IdTree
import app.tcf.PurposeRestriction
import tcfmodel.RestrictionType
import tcfmodel.Segment
import tcfmodel.SegmentIds
import tcfsequence.SequenceVersionMapType
import threading.ThreadChecker
import timeutil.DateTimeProvider
import app.consent2.AdTechDecision
import userdecision.DecisionItem
import userdecision.MergedConsent
import app.consent2.PurposeDecision
import app.consent2.SpecialFeatureDecision
import userdecision.TcfDecisions
import app.consent2.VendorDecision

/**
 * Implements TcfInstance over one mutable TcModel plus derived caches. The only coordination in
 * this class is the latch taken by getTCFData and by the encoding job in saveTcString.
 */
internal class TcfServiceImpl(
    private val logger: ErrorLogger,
    private val settingsService: SettingsService,
    private val storageInstance: ConsentStorage,
    private val consentsService: ResultCallback,
    private val locationService: LocationService,
    private val additionalConsentModeService: AdditionalConsentModeService,
    private val tcfFacade: TcfDataFetcher,
    private val dispatcher: CoroutineRunner,
    private val semaphore: TimeoutLatch,
    private val settingsOrchestrator: SessionRemover
) : TcfInstance {

    /**
     * Null until initializeTcModel runs, and replaced when a stored string decodes. Many methods
     * dereference it with !!, so calling them before initialize throws. The choice methods catch
     * that throw with runCatching.
     */
    private var tcModel: TcModel? = null
    /**
     * Built lazily by getTCFData and set back to null by clearCaches, so the next read rebuilds it
     * from the current model.
     */
    private var cachedTcfData: TCFData? = null
    /**
     * Filled by vendors() whenever it is empty, sorted by the vendor's g key, and emptied by
     * clearCaches. mergeDecisions reads it directly, so it has to be filled before that point.
     */
    private val vendorList: ArrayList<TCFVendor> = arrayListOf()
    /**
     * Filled by buildTcfData only while empty, sorted by the purpose's c key, and emptied by
     * clearCaches. mergeDecisions reads it directly, like vendorList.
     */
    private val purposeList: ArrayList<TCFPurpose> = arrayListOf()

    /**
     * Vendors recorded at the last choice, keyed by vendor id in insertion order. While it is
     * empty, the purpose legitimate-interest statuses in buildTcfData stay null. Vendors missing
     * from it get a null vendor legitimate-interest status. It is also compared with the current
     * vendors to detect changes.
     */
    private val storedVendors: LinkedHashMap<Int, StorageVendor> = linkedMapOf()
    /**
     * Replaced only in service scope by initializeTcModel. Ids in its c list are filtered out of
     * the purpose id list and out of the purpose grants made by acceptAllDisclosed.
     */
    private var changedPurposes: TCF2ChangedPurposes = TCF2ChangedPurposes()

    /**
     * Must run off the main thread. The build happens only when the cache is empty. Holding the
     * latch keeps it from overlapping the encoding job in saveTcString, which also rebuilds.
     */
    override fun getTCFData(): TCFData {
        ThreadChecker.assertNotMainThread()

        semaphore.acquire()
        try {
            if (cachedTcfData == null) {
                buildTcfData()
            }
        } finally {
            semaphore.release()
        }
        // Non-null here because buildTcfData assigns the field whenever it returns normally. An
        // exception from the build propagates, after the finally block has released the latch.
        return cachedTcfData!!
    }

    /**
     * Returns false whenever the orchestrator reports GDPR disabled. Otherwise it returns true
     * when settings' Q is false or settings are missing, or when the location is in the EU.
     * Example: Q true with a location outside the EU gives !true || false, which is false.
     */
    override fun isGdprApplicable(): Boolean {
        val binaryValue: Boolean
        val oneTrustValue = settingsOrchestrator.isGdprDisabled()

        binaryValue = if (oneTrustValue) {
            false
        } else {
            val settings = settings()
            val gdprApplies: Boolean = settings?.Q ?: false
            val isInEU = locationService.getLocation().isInEU()
            !gdprApplies || isInEU
        }

        return binaryValue
    }

    /**
     * The language is checked uppercased against the supported set. An unsupported one uses its
     * fallback, or "en" when it has none. Example: "de" is tested as "DE".
     */
    override suspend fun changeLanguage(language: String): Result<Unit> {
        var vendorListLanguage = language
        if (!ConsentLanguages.supported.contains(language.uppercase())) {
            vendorListLanguage = ConsentLanguages.fallbackFor(language) ?: "en"
        }

        // On success the vendor list is narrowed again to settings' P ids, and all caches are
        // dropped so the next read rebuilds names from the reloaded list. Settings missing at that
        // point throw out of this suspend call. Load failures come back already wrapped by
        // loadVendorListForLanguage.
        return loadVendorListForLanguage(vendorListLanguage).fold({
            tcModel?.gvl?.narrowVendorsTo(settings()!!.P)
            clearCaches()
            Result.success(Unit)
        }, {
            Result.failure(it)
        })
    }

    /**
     * Merges the caller's partial decisions with defaults taken from the cached lists, applies
     * them to the model, records every current vendor as stored, and then saves. Any exception,
     * including missing settings or model, is logged rather than thrown. In that case the model
     * may already hold part of the change.
     */
    override fun updateChoices(decisions: TcfDecisions, fromLayer: ConsentLayer) {
        runCatching {
            val tcfSettings = settings()!!
            val mergedChoices = mergeDecisions(decisions)
            // Purpose decisions go to applyVendorChoices, which writes purposeConsents and
            // purposeLegitimateInterests. Vendor decisions go to applyPurposeChoices, which writes
            // the vendor vectors.
            mergedChoices.purposes?.let(::applyVendorChoices)
            mergedChoices.specialFeatures?.let(::applySpecialFeatureChoices)
            mergedChoices.vendors?.let(::applyPurposeChoices)
            // Runs before encoding, so the stored-vendor map saved with the string is the current
            // one. In non-service scope this also marks the vendors disclosed.
            updateStoredVendors(settings()!!, StorageVendorMapper.mapVendors(vendors()))

            // When settings' A is set, both legitimate-interest vectors are emptied after the
            // choices are applied. The encoded string then carries no legitimate-interest bits.
            if (tcfSettings.A) {
                tcModel!!.vendorLegitimateInterests.clear()
                tcModel!!.purposeLegitimateInterests.clear()
            }

            if (mergedChoices.purposes != null || mergedChoices.specialFeatures != null ||
                mergedChoices.vendors != null) {
                saveTcString(fromLayer)
            }
        }.onFailure {
            logger.error("Something went wrong with TCF updateChoices method: $it", it)
        }
    }

    /**
     * Order matters: build the model first (decoding any stored string), then apply the
     * GDPR-disabled flag, then do the settings-id bookkeeping. It fails early when settings are
     * missing or when building the model fails.
     */
    override suspend fun initialize(settingsId: String): Result<Unit> {
        val tcfSettings = settings()
            ?: return Result.failure(UsercentricsException("TCF Options are empty", IllegalStateException()))

        val storage: StorageTCF = storageInstance.loadTcfData(settingsId)

        initializeTcModel(tcfSettings, storage).onFailure {
            return Result.failure(it)
        }

        val oneTrustValue = settingsOrchestrator.isGdprDisabled()
        if (oneTrustValue) {
            // When GDPR is disabled, gdprApplies is written as 0 right away, without waiting for a
            // save.
            storageInstance.saveIabTcfValues(mapOf("IABTCF_gdprApplies" to 0))
        }

        val cachedSettingsId = storageInstance.getSettingsId()

        // Runs only when a non-blank cached id differs from the requested one. The new id is
        // stored, session data is cleared, and the IAB keys are rewritten from the string loaded
        // for the new id. A blank cached id skips all of this, including setSettingsId.
        if (cachedSettingsId.isNotBlank() && cachedSettingsId != settingsId) {
            storageInstance.setSettingsId(settingsId)
            storageInstance.clearSessionData()
            // storeIabTcfValues asserts a background thread and reads the model that was just
            // built above. Its values come from the model, so they are written even when the
            // stored string is empty.
            storeIabTcfValues(storage.a)
            val acString = storage.c
            if (acString != null && acString.isNotBlank()) {
                additionalConsentModeService.setAcString(acString)
            }
        }

        return Result.success(Unit)
    }

    /**
     * Checked only when settings' X is set. A selected vendor counts as changed when it was never
     * stored, or when its current a, b or c ids hold an entry missing from the stored copy.
     * Removals alone do not count. Example: stored a=[1,2] against current a=[1] is unchanged,
     * while current a=[1,3] returns true at once.
     */
    override fun haveSelectedVendorsChanged(): Boolean {
        val isSelectedChanged = settings()!!.X

        if (isSelectedChanged) {
            selectedVendors().forEach { vendor ->
                val storedVendor = storedVendors[vendor.d]
                val hasSameVendorData = if (storedVendor != null) {
                    val currentVendor: StorageVendor = StorageVendorMapper.mapVendor(vendor)

                    storedVendor.a.containsAll(currentVendor.a) &&
                            storedVendor.b.containsAll(currentVendor.b) &&
                            storedVendor.c.containsAll(currentVendor.c)
                } else false

                if (!hasSameVendorData) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True only when settings' Y is set and some selected vendor id is absent from storedVendors.
     * No selected vendors gives false. Example: stored {10, 20} and selected {10, 30} gives true,
     * and any selected vendor gives true when nothing is stored.
     */
    override fun hasNewSelectedVendors(): Boolean {
        val hasUpdatedVendor: Boolean
        val settings: TCF2Settings = settings()!!
        val storedVendorIds: List<Int> = storedVendors.keys.toList()

        hasUpdatedVendor = if (settings.Y) {
            val currentVendorsIds = selectedVendors().map { it.d }

            if (currentVendorsIds.isNotEmpty()) {
                val diff = currentVendorsIds.filter { !storedVendorIds.contains(it) }

                diff.isNotEmpty()
            } else {
                false
            }
        } else {
            false
        }

        return hasUpdatedVendor
    }

    /**
     * Clears stored TCF data when settings' W is set and returns that flag, reading settings a
     * second time for the result. Missing settings throw.
     */
    override fun clearStorageIfRequired(): Boolean {
        val tcfSettings: TCF2Settings = settings()!!

        if (tcfSettings.W) {
            storageInstance.clearTcfData()
        }

        return settings()!!.W
    }

    /**
     * Throws when initialize has not built the model.
     */
    override fun getPolicyVersion(): Int {
        return tcModel!!.policyVersion.value
    }

    /**
     * Missing settings give false instead of throwing.
     */
    override fun isSettingEnabled(): Boolean {
        return settings()?.V ?: false
    }

    /**
     * Drops the caches, the stored-vendor map, both consent vectors, both legitimate-interest
     * vectors and the special feature opt-ins. vendorsDisclosed is kept, and nothing is written to
     * storage here.
     */
    override fun clearConsents() {
        clearCaches()
        storedVendors.clear()
        tcModel?.run {
            purposeConsents.clear()
            purposeLegitimateInterests.clear()
            vendorConsents.clear()
            vendorLegitimateInterests.clear()
            specialFeatureOptins.clear()
        }
    }

    override fun isAcmApplicable(): Boolean {
        // Missing settings make h0 default to true, so the ACM check still runs. An h0 of false
        // returns false without asking the service.
        val deactivatedTCFStorage: Boolean = settings()?.h0 ?: true
        if (!deactivatedTCFStorage) {
            return false
        }
        // The g0 ids are sorted before the check, and missing ids pass an empty list.
        val oneTrustValue: List<Int> = settings()?.g0?.sorted() ?: emptyList()
        return additionalConsentModeService.isAcmRequired(oneTrustValue)
    }

    /**
     * Grants vendor consent, plus consent for the vendor's i purpose ids, to each vendor with a
     * non-empty i list. It withdraws vendor consent from the other vendors and grants vendor
     * legitimate interest to each vendor that is not excluded. Purpose legitimate interest is
     * granted for the union of those vendors' f ids. Errors are logged, not thrown.
     */
    override fun acceptAllDisclosed(fromLayer: ConsentLayer) {
        runCatching {
            val tcModel = tcModel!!
            val purposeConsents = mutableSetOf<Int>()
            val specialPurposesIds = mutableListOf<Int>()
            val purposesLIIds = mutableListOf<Int>()
            val purposesAllowed = mutableListOf<Int>()
            val purposesLiVendors = mutableSetOf<Int>()
            val vendors = vendors()
            // Vendors in this set are skipped entirely: their consent and legitimate-interest bits
            // are neither set nor unset here.
            val excludedVendorIds = TcfDefaults.excludedVendorIds

            vendors.forEach { vendor ->
                if (excludedVendorIds.contains(vendor.d)) {
                    return@forEach
                } else if (vendor.i.isNotEmpty()) {
                    specialPurposesIds.add(vendor.d)
                    purposeConsents.addAll(vendor.i.map { it.a })
                } else {
                    purposesLIIds.add(vendor.d)
                }

                purposesAllowed.add(vendor.d)
                purposesLiVendors.addAll(vendor.f.map { it.a })
            }

            // The full vendor list is mapped, so excluded vendors are recorded as stored as well.
            updateStoredVendors(settings()!!, StorageVendorMapper.mapVendors(vendors))

            tcModel.vendorConsents.setAll(specialPurposesIds)
            tcModel.vendorConsents.unsetAll(purposesLIIds)
            tcModel.vendorLegitimateInterests.setAll(purposesAllowed)
            // unsetAll with an empty list removes nothing, so earlier legitimate-interest bits
            // stay.
            tcModel.vendorLegitimateInterests.unsetAll(ArrayList())

            // Ids in changedPurposes.c are kept out of both purpose vectors. When that list is
            // empty, excludeIds returns the ids unchanged.
            val notAllowedPurposes = changedPurposes.c
            tcModel.purposeConsents.setAll(excludeIds(purposeConsents, notAllowedPurposes))
            tcModel.purposeLegitimateInterests.setAll(excludeIds(purposesLiVendors, notAllowedPurposes))

            // Same rule as in updateChoices: settings' A empties both legitimate-interest vectors
            // just set above.
            if (settings()!!.A) {
                tcModel.vendorLegitimateInterests.clear()
                tcModel.purposeLegitimateInterests.clear()
            }

            // Opts in to each id mergeFeatureIds returns: vendors' k ids and stack e ids, minus
            // those in settings' T.
            tcModel.specialFeatureOptins.setAll(mergeFeatureIds())

            saveTcString(fromLayer)
        }.onFailure {
            logger.error("Something went wrong with TCF acceptAllDisclosed method: $it", it)
        }
    }

    /*
     * Private
     */

    private fun buildTcfData() {
        // Rebuilds cachedTcfData from the model: features, purposes (kept in purposeList until
        // cleared), special features, special purposes, stacks, vendors, the stored string and an
        // ad tech count. Called by getTCFData under the latch and by the encoding job, which
        // already holds it.
        ThreadChecker.assertNotMainThread()

        // Features
        val featuresIds: MutableList<Int> = mutableListOf()

        // Feature ids come from each vendor's b list. Ids without an entry in the GVL features map
        // are dropped, and duplicates are removed before lookup.
        vendors().forEach { vendor ->
            featuresIds.addAll(vendor.b.map { feature -> feature.a })
        }
        val features = featuresIds.distinct().mapNotNull { featureId ->
            val globalFeature: Feature? = tcModel?.gvl?.features?.get(featureId.toString())

            if (globalFeature != null) {
                TCFFeature(globalFeature.b, globalFeature.a, globalFeature.c, globalFeature.d)
            } else {
                null
            }
        }
        val sortedFeatures = ListSorting.sortedByKey(features.toList()) { feature -> feature.a }

        // Purposes
        if (purposeList.isEmpty()) {
            // Purpose ids are the vendors' i and f ids plus stack d ids, minus changedPurposes.c,
            // and minus purpose 1 when settings' O is set.
            val purposesIds = buildStackIds()
            val stacks = buildStacks()
            val vendors = vendors()
            val settings: TCF2Settings = settings()!!
            val purposes: MutableList<TCFPurpose> = mutableListOf()
            // Distinct purpose ids from vendors' f lists. Membership is one condition of
            // hasLiConsent.
            val selectedVendorsPurposesIds: MutableList<Int> = vendors
                .map { vendor -> vendor.f.map { legInt -> legInt.a } }
                .flatMap { vn -> vn }
                .toMutableList()
                .distinct()
                .toMutableList()
            // Distinct purpose ids from vendors' i lists, used for isConsentOneTreatment.
            val vendorsPurposeId: MutableList<Int> = vendors
                .map { vendor -> vendor.i.map { it.a } }
                .flatMap { vn -> vn }
                .toMutableList()
                .distinct()
                .toMutableList()

            purposesIds.forEach { purposeId ->
                val purpose: Purpose? = tcModel?.gvl?.purposes?.get(purposeId.toString())
                // The first configured stack whose d list holds the purpose gives the stack index.
                // A purpose in no stack gets a null index and isPartOfSpecialStack false.
                val stack = stacks.firstOrNull { it.d.contains(purposeId) }

                if (purpose != null) {
                    // Null when the model is missing, otherwise the current consent bit.
                    val purposeConsentStatus = tcModel?.purposeConsents?.has(purposeId)
                    val isPartOfSpecialStack = stack != null
                    val purposeLIStatus: Boolean? =
                        if (storedVendors.isNotEmpty()) {
                            // Defined only once vendors have been stored
                            tcModel?.purposeLegitimateInterests?.has(purposeId)
                        } else {
                            null
                        }
                    // True when some vendor lists the purpose in i and settings' a() returns true.
                    val isConsentOneTreatment = vendorsPurposeId.contains(purposeId) && settings.a()
                    // Requires the purpose's b not to equal 1, a vendor listing the purpose in f,
                    // settings' a() true and settings' A false. A purpose with b equal to 1 never
                    // qualifies.
                    val hasLiConsent =
                        (purpose.b != 1 && selectedVendorsPurposesIds.contains(purposeId) &&
                                settings.a() && !settings.A)
                    val index = stack?.b
                    // Counts matches across each vendor's i and f lists together, so a vendor
                    // listing the purpose in both adds two. Example: vendor X with i=[2] and
                    // f=[2], plus vendor Y with f=[2], gives 3 for purpose 2.
                    val vendorCount = vendors.fold(0) { acc, vendor ->
                        acc + (vendor.i + vendor.f).count { it.a == purposeId }
                    }

                    purposes.add(
                        TCFPurpose(
                            purpose.a,
                            purpose.d,
                            purpose.b,
                            purpose.c,
                            purposeConsentStatus,
                            isPartOfSpecialStack,
                            purposeLIStatus,
                            isConsentOneTreatment,
                            hasLiConsent,
                            index,
                            vendorCount
                        )
                    )
                }
            }
            purposeList.clear()
            purposeList += ListSorting.sortedByKey(purposes.toList()) { purpose -> purpose.c }
        }
        // A copy of the cache, so a later clearCaches does not empty the list handed out in
        // TCFData.
        val pursposesSortedById: MutableList<TCFPurpose> = purposeList.toList().toMutableList()

        // Special Features
        val specialFeaturesIds = mergeFeatureIds()
        // For each merged special feature id with a GVL entry, the first stack whose e list holds
        // it gives the index. isVendorConsent mirrors settings' a() for every feature.
        val stacks = buildStacks()
        val settings: TCF2Settings = settings()!!
        val specialFeat = specialFeaturesIds.mapNotNull { specialVendorFeatureId ->
            val feature: Feature? = tcModel?.gvl?.specialFeatures?.get(specialVendorFeatureId.toString())
            val stack = stacks.firstOrNull { it.e.contains(specialVendorFeatureId) }

            if (feature != null) {
                val featureConsentStatus = tcModel?.specialFeatureOptins?.has(specialVendorFeatureId)
                val isPartOfSpecialStack = stack != null
                val isVendorConsent = settings.a()
                val isFeatureIdIncluded: Int? = stack?.b

                TCFSpecialFeature(
                    feature.a,
                    feature.d,
                    feature.b,
                    feature.c,
                    featureConsentStatus,
                    isPartOfSpecialStack,
                    isFeatureIdIncluded,
                    isVendorConsent
                )
            } else {
                null
            }
        }
        val sortedSpecialFeatures = ListSorting.sortedByKey(specialFeat.toList()) { feature -> feature.c }

        // Special Purposes
        val specialPurposesIds = vendors().map {
            it.l.map { id -> id.a }
        }.flatten().distinct()
        val specialPurpose = specialPurposesIds.mapNotNull { specialPurposeId ->
            val specPurposeGlb: Purpose? = tcModel?.gvl?.specialPurposes?.get(specialPurposeId.toString())

            if (specPurposeGlb != null) {
                TCFSpecialPurpose(specPurposeGlb.b, specPurposeGlb.a, specPurposeGlb.c, specPurposeGlb.d)
            } else {
                null
            }
        }
        val sortedSpecialPurposes = ListSorting.sortedByKey(specialPurpose.toList()) { purpose -> purpose.a }

        // Stacks
        val sortedStack = ListSorting.sortedByKey(buildStacks()) { stack -> stack.b }

        // Vendor List
        val allVendors = ListSorting.sortedByKey(vendors()) { vendor -> vendor.g }

        // Tcf String
        val tcfString = storageInstance.getTcfData().a

        // Additional Consent
        val oneTrustFilterCount = settingsService.getSettings()?.acmProvidersCount ?: 0
        val oneTrustFilter: List<AdTechProvider>? = additionalConsentModeService.getAdTechProviders()

        // vendorList was filled by the vendors() calls above. Example: 40 vendors, an ACM count of
        // 5 and 3 providers give 48, and a null provider list counts as 0.
        val acCount =
            vendorList.size + oneTrustFilterCount + (oneTrustFilter?.size ?: 0)

        cachedTcfData = TCFData(
            sortedFeatures,
            pursposesSortedById,
            sortedSpecialFeatures,
            sortedSpecialPurposes,
            sortedStack,
            allVendors,
            tcfString,
            acCount
        )
    }

    /**
     * Maps each stack id in settings' R, in that order, to a TCFStack when the GVL has it, and
     * removes ids listed in settings' T from the stack's b ids. Returns an empty list when the
     * model or its GVL is missing. Reads settings before that check, so missing settings throw
     * regardless.
     */
    private fun buildStacks(): ArrayList<TCFStack> {
        val gvl = tcModel?.gvl
        val disabledFeaturesIds = settings()!!.T
        val stacks = arrayListOf<TCFStack>()

        if (gvl != null) {
            settings()!!.R.forEach { stackId ->
                val stack: Stack? = gvl.stacks?.get(stackId.toString())

                if (stack != null) {
                    val filteredPurposes = ArrayList(stack.b.filter { !disabledFeaturesIds.contains(it) })

                    stacks.add(
                        TCFStack(
                            stack.c, stack.d,
                            stack.e, stack.a, filteredPurposes
                        )
                    )
                }
            }
        }

        return stacks
    }

    /**
     * Collects purpose ids from vendors' i and f lists and from each stack's d list, keeps the
     * first occurrence of each, and removes changedPurposes.c ids. Example: vendors give [1,3],
     * stacks give [3,4] and c=[4], which yields [1,3], or [3] after the purpose 1 rule below.
     */
    private fun buildStackIds(): List<Int> {
        val purposesIds: MutableList<Int> = mutableListOf()
        val leglIntIds: MutableList<Int> = mutableListOf()
        val vendors = vendors()

        vendors.forEach { vendor ->
            val specialPurposes = vendor.i.map { it.a }
            val legIntPurposes = vendor.f.map { it.a }

            purposesIds.addAll(specialPurposes)
            purposesIds.addAll(legIntPurposes)
        }

        buildStacks().forEach { stack ->
            leglIntIds.addAll(stack.d)
        }

        val bothIds: MutableList<Int> = mutableListOf()
        bothIds += purposesIds
        bothIds += leglIntIds

        val notAllowedPurposes = changedPurposes.c
        val tdfv2PurposesIds = bothIds
            .distinct()
            .filter {
                !notAllowedPurposes.contains(it)
            }

        // When settings O is true, purpose 1 is dropped from that list.
        return if (settings()!!.O) tdfv2PurposesIds.filter { it != 1 } else tdfv2PurposesIds.toList()
    }

    /**
     * Vendors whose id d is in settings' P, kept in vendors() order. The set makes each membership
     * check constant time.
     */
    private fun selectedVendors(): ArrayList<TCFVendor> {
        val selectedVendorIds = settings()!!.P.toSet()
        return ArrayList(vendors().filter { it.d in selectedVendorIds })
    }

    /**
     * Null when settings or their data are missing. Most callers apply !! and throw in that case.
     */
    private fun settings(): TCF2Settings? {
        return settingsService.getSettings()?.data?.t
    }

    /**
     * Builds the vendor list from the narrowed GVL: names come from the GVL, empty when absent,
     * and publisher restrictions split purposes between consent and legitimate interest. A missing
     * model yields an empty list, and an empty result is rebuilt on every call. Missing settings
     * throw even before the model check.
     */
    private fun vendors(): List<TCFVendor> {
        if (vendorList.isEmpty()) {
            val model: TcModel? = tcModel
            val settings: TCF2Settings = settings()!!
            val tcfVendors: MutableList<TCFVendor> = mutableListOf()
            if (model != null) {
                val global = model.gvl

                global.vendors?.forEach { entry ->
                    val vendor: Vendor = entry.value

                    // The GVL vendor's b ids form the legitimate-interest list and its a ids form
                    // the consent list, each paired with the purpose's c name.
                    val legIntPurposes: List<IdAndName> = vendor.b.map {
                        val name = global.purposes?.get(it.toString())?.c ?: ""
                        IdAndName(it, name)
                    }

                    val purposes: MutableList<IdAndName> = vendor.a.map {
                        val name = global.purposes?.get(it.toString())?.c ?: ""
                        IdAndName(it, name)
                    }.toMutableList()
                    // With settings' O set, purpose 1 leaves the consent list only. A purpose 1 in
                    // the b ids stays in the legitimate-interest list.
                    val filteredPurposes: List<IdAndName> = if (settings.O) {
                        purposes.filter { it.a != 1 }.toMutableList()
                    } else {
                        purposes
                    }

                    val vendorId = entry.key.toInt()
                    val vendorRestrictions = ArrayList<TCFVendorRestriction>()
                    // Restrictions without a purpose id are skipped.
                    tcModel?.publisherRestrictions?.getRestrictions(vendorId)?.forEach { restrictionApi ->
                        val purposeId = restrictionApi.purposeId
                        if (purposeId != null) {
                            vendorRestrictions.add(TCFVendorRestriction(purposeId, restrictionApi.restrictionType()))
                        }
                    }

                    // Mutable copies, so the restriction handling below can add to them and
                    // reassign them freely.
                    var legIntPurposesToAdd: MutableList<IdAndName> =
                        legIntPurposes.map { IdAndName(it.a, it.b) }.toMutableList()
                    var consentedPurposes: MutableList<IdAndName> = filteredPurposes.map { it }.toMutableList()
                    val flexiblePurposes = vendor.c

                    // Restrictions apply in their listed order, and types other than the three
                    // below are ignored. For REQUIRE_CONSENT and REQUIRE_LI the purpose always
                    // leaves its list, but it is added to the other list only when vendor.c lists
                    // it. Example: legitimate-interest purpose 3 under REQUIRE_CONSENT moves to
                    // consent when c=[3]. With c=[] it is dropped from both lists.
                    vendorRestrictions.forEach { restriction ->
                        val purposeId = restriction.a
                        when (restriction.b) {
                            // NOT_ALLOWED removes the purpose from both lists whatever vendor.c
                            // holds.
                            RestrictionType.NOT_ALLOWED -> {
                                consentedPurposes = consentedPurposes.filter { it.a != purposeId }.toMutableList()
                                legIntPurposesToAdd = legIntPurposesToAdd.filter { it.a != purposeId }.toMutableList()
                            }

                            RestrictionType.REQUIRE_CONSENT ->
                                // Flexible legitimate-interest purposes move to the consent list
                                legIntPurposesToAdd = legIntPurposesToAdd.filter { legitimateInterest: IdAndName ->
                                    if (legitimateInterest.a == purposeId) {
                                        if (flexiblePurposes.contains(legitimateInterest.a)) {
                                            consentedPurposes.add(legitimateInterest)
                                        }
                                        false
                                    } else {
                                        true
                                    }
                                }.toMutableList()

                            RestrictionType.REQUIRE_LI ->
                                // Flexible consent purposes move to the legitimate-interest list
                                consentedPurposes = consentedPurposes.filter { purpose: IdAndName ->
                                    if (purpose.a == purposeId) {
                                        if (flexiblePurposes.contains(purpose.a)) {
                                            legIntPurposesToAdd.add(IdAndName(purpose.a, purpose.b))
                                        }
                                        false
                                    } else {
                                        true
                                    }
                                }.toMutableList()

                            else -> {
                            }
                        }
                    }

                    // Feature ids from vendor.e, named from the GVL features and empty when
                    // missing.
                    val featuresMap = vendor.e.map { id ->
                        val feature: Feature? = global.features?.get(id.toString())
                        IdAndName(id, feature?.c ?: "")
                    }

                    val flexiblePurposesMap = flexiblePurposes.map { id ->
                        IdAndName(id, global.purposes?.get(id.toString())?.c ?: "")
                    }

                    // Special feature ids listed in settings' T are left out of the vendor's list.
                    val specialFeaturesMap = vendor.f.filter { !settings.T.contains(it) }
                        .map { id -> IdAndName(id, global.specialFeatures?.get(id.toString())?.c ?: "") }

                    val specialPurposesMap = vendor.d
                        .map { id ->
                            IdAndName(id, global.specialPurposes?.get(id.toString())?.c ?: "")
                        }

                    // vendor.s may be null, in which case iabsList below becomes empty.
                    val allIabs = vendor.s?.map { id ->
                        val category: DataCategory? = global.dataCategories?.get(id.toString())
                        IdAndName(id, category?.b ?: "")
                    }

                    // Consent comes straight from the model vector. Legitimate interest stays null
                    // for vendors not yet in storedVendors.
                    val purposeConsents = model.vendorConsents.has(vendor.o)
                    val purposeLI =
                        if (storedVendors[vendor.o] != null) {
                            model.vendorLegitimateInterests.has(vendor.o)
                        } else {
                            null
                        }
                    // The consent flag needs at least one consent purpose left after restrictions,
                    // plus settings' a(). The legitimate-interest flag needs a remaining
                    // legitimate-interest purpose, settings' a(), and settings' A false.
                    val isVendorConsent = consentedPurposes.isNotEmpty() &&
                            settings.a()
                    val isVendorLegInt = legIntPurposesToAdd.isNotEmpty() &&
                            settings.a() && !settings.A
                    // True when settings' K lists this vendor id.
                    val canConsentOutsideTCF = settings.K.contains(vendor.o)
                    val gvlRetention: GvlDataRetention? = vendor.q
                    // Both period values go through RetentionPeriod's companion factory. A null
                    // gvlRetention passes nulls for all three inputs.
                    val vendorStorage = DataRetention(
                        gvlRetention?.a,
                        RetentionPeriod.Companion.a(gvlRetention?.b),
                        RetentionPeriod.Companion.a(gvlRetention?.c)
                    )
                    val iabsList: List<IdAndName> = allIabs ?: emptyList()
                    val urls: List<VendorUrl> = vendor.r ?: emptyList()

                    tcfVendors.add(
                        TCFVendor(
                            purposeConsents,
                            featuresMap,
                            flexiblePurposesMap,
                            vendor.o,
                            purposeLI,
                            legIntPurposesToAdd,
                            vendor.p,
                            vendor.g,
                            consentedPurposes,
                            vendorRestrictions,
                            specialFeaturesMap,
                            specialPurposesMap,
                            isVendorConsent,
                            isVendorLegInt,
                            vendor.j,
                            vendor.k,
                            vendor.l,
                            vendor.m,
                            vendor.n,
                            canConsentOutsideTCF,
                            vendorStorage,
                            iabsList,
                            urls
                        )
                    )
                }
            }
            vendorList.clear()
            vendorList += ListSorting.sortedByKey(tcfVendors) { vendor -> vendor.g }
        }
        // Returns a copy, so callers cannot change the cache.
        return vendorList.toList()
    }

    /**
     * Returns special feature ids from vendors' k lists, then stack e ids, each minus ids in
     * settings' T, with duplicates removed. Example: vendor k [1,2], stack e [2] and T=[1] give
     * [2].
     */
    private fun mergeFeatureIds(): List<Int> {
        val settings: TCF2Settings = settings()!!
        val featuresConsentIds: MutableList<Int> = mutableListOf()
        val specialFeatIds: MutableList<Int> = mutableListOf()

        vendors().forEach { vendor ->
            val consentStatus: List<Int> =
                vendor.k.filter { !settings.T.contains(it.a) }
                    .map { feature -> feature.a }

            featuresConsentIds.addAll(consentStatus)
        }

        val stacks: ArrayList<TCFStack> = buildStacks()

        stacks.forEach { stack ->
            specialFeatIds.addAll(stack.e.filter { !settings.T.contains(it) })
        }

        val fullIdsList: MutableList<Int> = mutableListOf()
        fullIdsList += featuresConsentIds
        fullIdsList += specialFeatIds

        return fullIdsList.distinct()
    }

    /**
     * For each decision, only an explicit true sets the purpose consent bit; false or null clears
     * it. Legitimate interest follows the same rule. Nothing happens when the model is missing.
     */
    private fun applyVendorChoices(decisions: List<PurposeDecision>) {
        decisions.forEach { decision ->
            val id = decision.id
            if (decision.consent == true) {
                tcModel?.purposeConsents?.set(id)
            } else {
                tcModel?.purposeConsents?.unset(id)
            }
            if (decision.legitimateInterestConsent == true) {
                tcModel?.purposeLegitimateInterests?.set(id)
            } else {
                tcModel?.purposeLegitimateInterests?.unset(id)
            }
        }
    }

    /**
     * Only an explicit true opts in. False or null clears the special feature bit.
     */
    private fun applySpecialFeatureChoices(decisions: List<SpecialFeatureDecision>) {
        decisions.forEach { decision ->
            val id = decision.id
            if (decision.consent == true) {
                tcModel?.specialFeatureOptins?.set(id)
            } else {
                tcModel?.specialFeatureOptins?.unset(id)
            }
        }
    }

    /**
     * Splits vendor decisions into set and unset lists, counting null as denied, and applies the
     * sets before the unsets. A duplicate id with conflicting decisions therefore ends unset.
     * Throws when the model is missing.
     */
    private fun applyPurposeChoices(decisions: List<VendorDecision>) {
        val model = tcModel!!
        val consentedIds: MutableList<Int> = ArrayList()
        val deniedIds: MutableList<Int> = ArrayList()
        val legIntConsentedIds: MutableList<Int> = ArrayList()
        val legIntDeniedIds: MutableList<Int> = ArrayList()

        decisions.forEach { decision ->
            val id = decision.id
            if (decision.consent == true) {
                consentedIds.add(id)
            } else {
                deniedIds.add(id)
            }
            if (decision.legitimateInterestConsent == true) {
                legIntConsentedIds.add(id)
            } else {
                legIntDeniedIds.add(id)
            }
        }

        model.vendorConsents.setAll(consentedIds)
        model.vendorConsents.unsetAll(deniedIds)
        model.vendorLegitimateInterests.setAll(legIntConsentedIds)
        model.vendorLegitimateInterests.unsetAll(legIntDeniedIds)
    }

    /**
     * Stamps the screen and timestamps on the calling thread and drops the caches, then encodes on
     * the dispatcher while holding the latch. The latch is released in the job's onSuccess or
     * onFailure handler, and consentsService is notified only on success.
     */
    @Throws(TcModelException::class)
    private fun saveTcString(fromLayer: ConsentLayer) {
        tcModel?.setConsentScreen(StringOrNumber.IntValue(fromLayer.consentScreen))
        tcModel?.apply {
            // created and lastUpdated receive the same instant.
            created = DateTimeProvider().now().timestamp().also {
                lastUpdated = it
            }
        }
        // Cleared before dispatch, so a read before the job finishes rebuilds from the updated
        // model.
        clearCaches()

        val job = dispatcher.dispatch {
            // Held through encoding, storing and rebuilding. buildTcfData is called directly below
            // rather than through getTCFData, which would take the latch again.
            semaphore.acquire()

            // Forces policy version 5 on the live model, so later getPolicyVersion calls return 5.
            if (tcModel!!.policyVersion.value != 5) {
                tcModel!!.setPolicyVersion(StringOrNumber.IntValue(5))
            }

            // Fields are read from the pre-processed model, and only version 2 is accepted.
            val processedModel = SemanticPreEncoder.process(tcModel!!)
            val version = processedModel.version
            if (version != 2) {
                throw EncodingException("Unsupported TCF version: $version")
            }

            val coreSequence: SequenceVersionMapType = SequenceVersionMapType.SegmentList(listOf(Segment.CORE))
            // Service-specific mode encodes CORE then PUBLISHER_TC; otherwise CORE then
            // VENDORS_DISCLOSED.
            val segmentSequence: SequenceVersionMapType = if (processedModel.isServiceSpecific) {
                val segments = (coreSequence as SequenceVersionMapType.SegmentList).segments.toMutableList()
                segments.add(Segment.PUBLISHER_TC)
                SequenceVersionMapType.SegmentList(segments.toList())
            } else {
                val segments = (coreSequence as SequenceVersionMapType.SegmentList).segments.toMutableList()
                segments.add(Segment.VENDORS_DISCLOSED)
                SequenceVersionMapType.SegmentList(segments.toList())
            }

            val segments = (segmentSequence as SequenceVersionMapType.SegmentList).segments
            var encodedString = ""

            // Segments are joined with "." and no separator follows the last one.
            segments.forEachIndexed { index, segment ->
                val separator = if (index < segments.size - 1) "." else ""

                val segmentVersion = processedModel.version
                if (segmentVersion != 2) {
                    throw EncodingException("Unsupported TCF version: $segmentVersion")
                }

                // A segment missing from the field map gives null fields, so only its segment type
                // bits are written. A failing cast becomes EncodingException.
                val sectionFields: List<String>? = try {
                    (FieldSequence.current.versionMap as SequenceVersionMapType.ItemMap).fieldsBySegment[segment]
                } catch (e: Throwable) {
                    throw EncodingException("Unable to encode version $segmentVersion, segment: $segment")
                }

                // Non-core segments begin with their segment type id, written in the bit length
                // registered for segmentType. CORE carries no such prefix.
                var bitField = if (segment != Segment.CORE) {
                    val segmentKey = SegmentIds.segmentTypes[segment]
                        ?: throw EncodingException("Unable to find segment key for $segment")
                    IntEncoder.encode(StringOrNumber.IntValue(segmentKey), BitLength.forField("segmentType")?.bits!!)
                } else {
                    ""
                }

                if (sectionFields != null) {
                    for (sectionField in sectionFields) {
                        val value = processedModel.getFieldValue(sectionField)
                        val bitLength = BitLength.forField(sectionField)
                        // Fields without a registered length get the model's highest vendor id as
                        // length when they are vendor fields, and 0 bits otherwise.
                        val numBits = bitLength?.bits ?: if (FieldSequence.isVendorField(sectionField)) {
                            processedModel.maxVendorId().value
                        } else {
                            0
                        }

                        try {
                            // Each encoder appends a string of '0' and '1' characters. Unknown
                            // fields, wrong value types and encoder errors all end as
                            // EncodingException naming the segment and field.
                            when (sectionField) {
                                "vendorConsents", "vendorLegitimateInterests", "vendorsDisclosed", "vendorsAllowed" ->
                                    bitField += VendorVectorEncoder.encode((value as TcModelPropType.VectorValue).value)

                                "cmpVersion", "policyVersion", "consentScreen", "cmpId", "vendorListVersion" -> {
                                    val number = (value as TcModelPropType.StringOrNumberValue).value
                                            as StringOrNumber.IntValue
                                    bitField += IntEncoder.encode(StringOrNumber.IntValue(number.value), numBits)
                                }

                                "numCustomPurposes", "version" ->
                                    bitField += IntEncoder.encode(
                                        StringOrNumber.IntValue((value as TcModelPropType.IntValue).value),
                                        numBits
                                    )

                                "publisherCountryCode", "consentLanguage" ->
                                    bitField += LangEncoder.encode(numBits, (value as TcModelPropType.StringValue).value)

                                "isServiceSpecific", "useNonStandardStacks", "purposeOneTreatment" ->
                                    bitField += BooleanEncoder.encode((value as TcModelPropType.BooleanValue).value)

                                "created", "lastUpdated" ->
                                    bitField += DateEncoder.encode(numBits, (value as TcModelPropType.DateValue).value!!)

                                "purposeConsents", "publisherCustomConsents", "purposeLegitimateInterests",
                                "publisherConsents", "publisherCustomLegitimateInterests",
                                "publisherLegitimateInterests", "specialFeatureOptins" ->
                                    bitField += FixedVectorEncoder.encode(
                                        (value as TcModelPropType.VectorValue).value,
                                        numBits
                                    )

                                "segmentType" ->
                                    bitField += IntEncoder.encode(
                                        (value as TcModelPropType.StringOrNumberValue).value,
                                        numBits
                                    )

                                "publisherRestrictions" ->
                                    bitField += PurposeRestrictionVectorEncoder.encode(
                                        (value as TcModelPropType.RestrictionsValue).value
                                    )

                                else -> throw EncodingException("Error encoding $segment->$sectionField, value: $value")
                            }
                        } catch (e: Throwable) {
                            throw EncodingException("Error encoding $segment->$sectionField: ${e.message}")
                        }
                    }
                }

                // Pad to a multiple of 24 bits and Base64url-encode, six bits per character
                val bitRegex = Regex("[0-1]+")
                // Example: 230 bits leave a remainder of 14, so 10 zeros pad to 240 bits, which
                // become 40 characters.
                val remainder = bitField.length % 24
                if (remainder > 0) {
                    bitField += "0".repeat(24 - remainder)
                }
                var encodedSegment = ""
                for (bitIndex in 0 until bitField.length step 6) {
                    val chunk = bitField.substring(bitIndex, bitIndex + 6)
                    // The padded length is a multiple of 24, so every 6-bit chunk is complete. Any
                    // character other than 0 or 1 fails here.
                    if (!bitRegex.matches(chunk)) {
                        throw EncodingException("Invalid bitField", 0)
                    }
                    // The chunk is read as base 2, giving 0 to 63, which indexes the 64-character
                    // alphabet.
                    val charIndex = chunk.toInt(2)
                    encodedSegment += "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"[charIndex]
                }

                encodedString = encodedString + encodedSegment + separator
            }

            // Per-key IAB values are written before the string record. The data is then rebuilt
            // while the latch is still held.
            storeIabTcfValues(encodedString)

            // Stores the string together with the current AC string and the stored-vendor map.
            storageInstance.saveTcfData(
                StorageTCF(
                    encodedString,
                    additionalConsentModeService.getAcString(),
                    storedVendors
                )
            )

            buildTcfData()
        }
        // Listeners are notified before the latch is released.
        job.onSuccess {
            consentsService.notifyChange(ChangeCause.TCF_STRING_CHANGE)
            semaphore.release()
        }
        job.onFailure {
            logger.error("Failed while trying to updateTCString method", it)
            semaphore.release()
        }
    }

    /**
     * Creates a fresh model over a new vendor list, overlays any stored string, and applies CMP
     * identity and scope from settings. It then fetches the vendor list, loads its language,
     * narrows vendors and sets up service-scope restrictions. A fetch or language failure returns
     * early, with tcModel left assigned.
     */
    internal suspend fun initializeTcModel(
        tcfSettings: TCF2Settings,
        storageTcf: StorageTCF
    ): Result<Unit> {
        val gvl = GlobalVendorList(tcfFacade)
        tcModel = TcModel(gvl)

        val storedTcString = storageTcf.a
        // A string that fails to decode is logged and ignored, keeping the fresh model.
        if (storedTcString.isNotBlank()) {
            try {
                tcModel = TcString.decode(storedTcString, tcModel!!)
            } catch (e: Throwable) {
                logger.error("Usercentrics: Unable to init TCF", e)
            }
        }

        // These settings override whatever the decoded string carried.
        tcModel?.run {
            setCmpId(StringOrNumber.IntValue(tcfSettings.G))
            setCmpVersion(StringOrNumber.IntValue(tcfSettings.H))

            isServiceSpecific = tcfSettings.S == TcfScope.SERVICE
            setPublisherCountryCode(tcfSettings.N)
            purposeOneTreatment = tcfSettings.O
        }

        gvl.fetchVendorList().onFailure {
            return Result.failure(it)
        }

        // Throws when settings data are missing.
        val settingsData: UsercentricsSettings = settingsService.getSettings()?.data!!
        var vendorListLanguage = settingsData.d

        // Same language fallback as changeLanguage.
        if (!ConsentLanguages.supported.contains(vendorListLanguage.uppercase())) {
            vendorListLanguage = ConsentLanguages.fallbackFor(vendorListLanguage)
                ?: "en"
        }

        loadVendorListForLanguage(
            vendorListLanguage
        ).onFailure {
            return Result.failure(it)
        }

        val iabVendors: List<Int> = settings()!!.P

        // Narrowed to settings' P ids after the language load.
        tcModel?.gvl?.narrowVendorsTo(iabVendors)
        // Restrictions from a decoded string may lack a vendor list. It is attached here, so
        // vendorIds can be read further down.
        tcModel?.publisherRestrictions?.let { restrictions ->
            if (restrictions.gvl == null) {
                restrictions.gvl = gvl
            }
        }

        // Service scope only. A non-empty c list is used as given; otherwise a and b are kept and
        // c takes the default not-allowed purposes. Each id is then hashed with its restriction
        // type: a as REQUIRE_CONSENT, b as REQUIRE_LI, c as NOT_ALLOWED.
        if (tcfSettings.S == TcfScope.SERVICE) {
            val purposes = tcfSettings.e0
            if (purposes != null) {
                changedPurposes =
                    if (purposes.c.isNotEmpty()) {
                        purposes
                    } else {
                        TCF2ChangedPurposes(
                            purposes.a,
                            purposes.b,
                            TcfDefaults.notAllowedPurposes
                        )
                    }
            }
            val requiredConsent = changedPurposes.a
                .map { PurposeRestriction(it, RestrictionType.REQUIRE_CONSENT).hash() }
            val requiredLI = changedPurposes.b
                .map { PurposeRestriction(it, RestrictionType.REQUIRE_LI).hash() }
            val notAllowed = changedPurposes.c
                .map { PurposeRestriction(it, RestrictionType.NOT_ALLOWED).hash() }
            val purposesSet = requiredConsent
                .plus(requiredLI)
                .plus(notAllowed)
                .toSet()

            // Hashes outside the configured set are removed from the restriction map. The step is
            // skipped only for an empty map. With a null map the key set is empty, so nothing is
            // removed.
            val restrictionsMap = tcModel?.publisherRestrictions?.map
            if (restrictionsMap == null || restrictionsMap.isNotEmpty()) {
                val restrictionHashesToRemove: Set<String> =
                    (tcModel?.publisherRestrictions?.map?.keys?.toSet() ?: emptySet())
                        .minus(purposesSet)

                restrictionHashesToRemove.forEach {
                    tcModel?.publisherRestrictions?.map?.remove(it)
                }
            }
            // Each configured hash not yet present is added for every GVL vendor id, and bitLength
            // is reset to 0. Example: NOT_ALLOWED on purpose 4 with GVL vendors 10 and 20 adds one
            // entry covering both.
            tcModel?.publisherRestrictions?.let { restrictions ->
                restrictions.gvl?.vendorIds?.let { gvlVendorIds ->
                    purposesSet.forEach { purpose ->
                        if (!restrictions.hashes.contains(purpose)) {
                            restrictions.hashes.add(purpose)
                            val vendorIds = IdTree<Int>()
                            gvlVendorIds.forEach { vendorId ->
                                vendorIds.items.add(vendorId)
                            }
                            restrictions.map[purpose] = vendorIds
                            restrictions.bitLength = 0
                        }
                    }
                }
            }
        }

        // Restores the stored vendors from the loaded record. In non-service scope this also marks
        // them disclosed.
        if (storageTcf.b.isNotEmpty()) {
            updateStoredVendors(
                settings = tcfSettings,
                storedVendors = storageTcf.b
            )
        }

        return Result.success(Unit)
    }

    /**
     * Replaces the whole map, so vendors absent from the argument are forgotten. Throws in
     * non-service scope when the model is missing.
     */
    private fun updateStoredVendors(
        settings: TCF2Settings,
        storedVendors: Map<Int, StorageVendor>
    ) {
        this.storedVendors.clear()
        this.storedVendors.putAll(storedVendors)

        // Outside service-specific mode the stored vendors are marked as disclosed
        if (settings.S != TcfScope.SERVICE) {
            tcModel!!.vendorsDisclosed.setAll(storedVendors.keys.toList())
        }
    }

    /**
     * Any failure, including a missing model or GVL, is wrapped in UsercentricsException with the
     * cause kept.
     */
    private suspend fun loadVendorListForLanguage(language: String): Result<Unit> {
        return try {
            tcModel?.gvl!!.changeLanguage(language).getOrThrow()
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(UsercentricsException("Usercentrics: Unable to reset Global Vendor List: ${e.message}", e))
        }
    }

    /**
     * storedVendors and the model are untouched.
     */
    private fun clearCaches() {
        vendorList.clear()
        purposeList.clear()
        cachedTcfData = null
    }

    /**
     * Walks the same segments and fields as the encoder and fills the per-key IAB storage values:
     * CMP id and version, policy version, flags, country code, vector bit strings and one entry
     * per restricted purpose. Returns without writing when no model exists. Throws
     * EncodingException on a non-version-2 model or when a field fails.
     */
    override fun storeIabTcfValues(tcString: String) {
        ThreadChecker.assertNotMainThread()

        val model: TcModel = tcModel ?: return
        // Goes through isGdprApplicable, so the value is 0 whenever the orchestrator reports GDPR
        // disabled.
        val gdprApplies = if (isGdprApplicable()) 1 else 0
        var publisherRestrictions: Map<Int, String> = emptyMap()

        val processedModel = SemanticPreEncoder.process(model)
        val version = processedModel.version
        if (version != 2) {
            throw EncodingException("Error encoding TCF String. Invalid version: $version")
        }

        val coreSequence: SequenceVersionMapType = SequenceVersionMapType.SegmentList(listOf(Segment.CORE))
        val segmentSequence: SequenceVersionMapType = if (processedModel.isServiceSpecific) {
            val segments = (coreSequence as SequenceVersionMapType.SegmentList).segments.toMutableList()
            segments.add(Segment.PUBLISHER_TC)
            SequenceVersionMapType.SegmentList(segments.toList())
        } else {
            val segments = (coreSequence as SequenceVersionMapType.SegmentList).segments.toMutableList()
            segments.add(Segment.VENDORS_DISCLOSED)
            SequenceVersionMapType.SegmentList(segments.toList())
        }

        // These defaults are written when a field never appears in the segments. Numbers left null
        // are not written at all.
        var publisherCountryCode = "AA"
        var vendorConsents = ""
        var vendorLegitimateInterests = ""
        var purposeConsents = ""
        var purposeLegitimateInterests = ""
        var specialFeaturesOptIns = ""
        var publisherConsent = ""
        var publisherLegitimateInterests = ""
        var publisherCustomConsents = ""
        var publisherCustomLegitimateInterests = ""
        var cmpId: Int? = null
        var cmpVersion: Int? = null
        var policyVersion: Int? = null
        var purposeOneTreatment: Int? = null
        var useNonStandardStacks: Int? = null

        for (section in (segmentSequence as SequenceVersionMapType.SegmentList).segments) {
            // Segments without a field list are skipped instead of failing.
            val sectionFields =
                (FieldSequence.current.versionMap as SequenceVersionMapType.ItemMap).fieldsBySegment[section]
                    ?: continue

            for (sectionField in sectionFields) {
                // Values come from the raw model. The pre-processed copy is used only for version
                // and scope.
                val value = model.getFieldValue(sectionField)
                val bitLength = BitLength.forField(sectionField)
                val numBits = bitLength?.bits ?: if (FieldSequence.isVendorField(sectionField)) {
                    model.maxVendorId().value
                } else {
                    0
                }

                try {
                    // Vector fields become bit strings through FixedVectorEncoder with a null
                    // length.
                    when (sectionField) {
                        "vendorConsents" -> vendorConsents =
                            FixedVectorEncoder.encode((value as TcModelPropType.VectorValue).value, null)

                        "segmentType" ->
                            IntEncoder.encode((value as TcModelPropType.StringOrNumberValue).value, numBits)

                        "purposeConsents" -> purposeConsents =
                            FixedVectorEncoder.encode((value as TcModelPropType.VectorValue).value, null)

                        "publisherCustomConsents" -> publisherCustomConsents =
                            FixedVectorEncoder.encode((value as TcModelPropType.VectorValue).value, null)

                        "publisherRestrictions" -> publisherRestrictions =
                            PublisherRestrictionsEncoder.encode((value as TcModelPropType.RestrictionsValue).value)

                        "purposeLegitimateInterests" -> purposeLegitimateInterests =
                            FixedVectorEncoder.encode((value as TcModelPropType.VectorValue).value, null)

                        "publisherConsents" -> publisherConsent =
                            FixedVectorEncoder.encode((value as TcModelPropType.VectorValue).value, null)

                        "vendorLegitimateInterests" -> vendorLegitimateInterests =
                            FixedVectorEncoder.encode((value as TcModelPropType.VectorValue).value, null)

                        "publisherCustomLegitimateInterests" -> publisherCustomLegitimateInterests =
                            FixedVectorEncoder.encode((value as TcModelPropType.VectorValue).value, null)

                        "publisherLegitimateInterests" -> publisherLegitimateInterests =
                            FixedVectorEncoder.encode((value as TcModelPropType.VectorValue).value, null)

                        "specialFeatureOptins" -> specialFeaturesOptIns =
                            FixedVectorEncoder.encode((value as TcModelPropType.VectorValue).value, null)

                        "vendorsDisclosed", "vendorsAllowed" ->
                            FixedVectorEncoder.encode((value as TcModelPropType.VectorValue).value, null)

                        "created", "lastUpdated" -> {
                            val date = value as TcModelPropType.DateValue
                            if (sectionField == "created") {
                                DateEncoder.encode(numBits, date.value!!)
                            }
                            if (sectionField == "lastUpdated") {
                                DateEncoder.encode(numBits, date.value!!)
                            }
                        }

                        "isServiceSpecific", "useNonStandardStacks", "purposeOneTreatment" -> {
                            val flag = value as TcModelPropType.BooleanValue
                            if (sectionField == "useNonStandardStacks") {
                                // The encoded bit string is parsed to an Int.
                                useNonStandardStacks = BooleanEncoder.encode(flag.value).toInt()
                            }
                            if (sectionField == "purposeOneTreatment") {
                                purposeOneTreatment = BooleanEncoder.encode(flag.value).toInt()
                            }
                        }

                        "publisherCountryCode", "consentLanguage" -> {
                            val text = value as TcModelPropType.StringValue
                            if (sectionField == "publisherCountryCode") {
                                publisherCountryCode = text.value
                            }
                        }

                        "numCustomPurposes", "version" -> {
                            val number = value as TcModelPropType.IntValue
                            if (sectionField != "version") {
                                IntEncoder.encode(StringOrNumber.IntValue(number.value), numBits)
                            }
                        }

                        "cmpVersion", "policyVersion", "consentScreen", "cmpId", "vendorListVersion" -> {
                            val number = (value as TcModelPropType.StringOrNumberValue).value
                                    as StringOrNumber.IntValue
                            if (sectionField == "cmpId") {
                                cmpId = number.value
                            }
                            if (sectionField == "cmpVersion") {
                                cmpVersion = number.value
                            }
                            if (sectionField == "consentScreen") {
                                IntEncoder.encode(StringOrNumber.IntValue(number.value), numBits)
                            }
                            if (sectionField == "vendorListVersion") {
                                IntEncoder.encode(StringOrNumber.IntValue(number.value), numBits)
                            }
                            if (sectionField == "policyVersion") {
                                policyVersion = number.value
                            }
                        }

                        else -> throw EncodingException("Error encoding $section->$sectionField, value: $value")
                    }
                } catch (e: Throwable) {
                    throw EncodingException("Error encoding $section->$sectionField: ${e.message}")
                }
            }
        }

        // Ints and strings are built separately and merged at the end, with string entries added
        // second.
        val stringValues = LinkedHashMap<String, Any>()
        val intValues = LinkedHashMap<String, Any>()
        if (cmpId != null) {
            intValues["IABTCF_CmpSdkID"] = cmpId
        }
        if (cmpVersion != null) {
            intValues["IABTCF_CmpSdkVersion"] = cmpVersion
        }
        if (policyVersion != null) {
            intValues["IABTCF_PolicyVersion"] = policyVersion
        }
        intValues["IABTCF_gdprApplies"] = gdprApplies
        if (purposeOneTreatment != null) {
            intValues["IABTCF_PurposeOneTreatment"] = purposeOneTreatment
        }
        stringValues["IABTCF_TCString"] = tcString
        stringValues["IABTCF_PublisherCC"] = publisherCountryCode
        if (useNonStandardStacks != null) {
            intValues["IABTCF_UseNonStandardStacks"] = useNonStandardStacks
        }
        stringValues["IABTCF_VendorConsents"] = vendorConsents
        stringValues["IABTCF_VendorLegitimateInterests"] = vendorLegitimateInterests
        stringValues["IABTCF_PurposeConsents"] = purposeConsents
        stringValues["IABTCF_PurposeLegitimateInterests"] = purposeLegitimateInterests
        stringValues["IABTCF_SpecialFeaturesOptIns"] = specialFeaturesOptIns
        stringValues["IABTCF_PublisherConsent"] = publisherConsent
        stringValues["IABTCF_PublisherLegitimateInterests"] = publisherLegitimateInterests
        stringValues["IABTCF_PublisherCustomPurposesConsents"] = publisherCustomConsents
        stringValues["IABTCF_PublisherCustomPurposesLegitimateInterests"] = publisherCustomLegitimateInterests
        // Always written as 1.
        intValues["IABTCF_EnableAdvertiserConsentMode"] = 1
        // One key per restricted purpose, with the purpose id appended to the key name.
        for ((purposeId, restriction) in publisherRestrictions) {
            stringValues["IABTCF_PublisherRestrictions$purposeId"] = restriction
        }

        // Everything is saved in a single call.
        storageInstance.saveIabTcfValues(intValues + stringValues)
    }

    /**
     * Clears all vendor consent and legitimate-interest bits. Unsets only the purpose ids from
     * buildStackIds and the special features from mergeFeatureIds, so purposes outside those lists
     * keep their bits. It then records every vendor as stored and saves. Errors are logged.
     */
    override fun denyAllDisclosed(fromLayer: ConsentLayer) {
        runCatching {
            val model: TcModel = tcModel!!
            model.vendorConsents.clear()
            model.vendorLegitimateInterests.clear()
            model.purposeConsents.unsetAll(buildStackIds())
            model.purposeLegitimateInterests.unsetAll(buildStackIds())
            model.specialFeatureOptins.unsetAll(mergeFeatureIds())

            updateStoredVendors(
                settings()!!,
                StorageVendorMapper.mapVendors(vendors())
            )

            saveTcString(fromLayer)
        }.onFailure {
            logger.error("Something went wrong with TCF denyAllDisclosed method: $it", it)
        }
    }

    /**
     * Only ids in the cached purposeList and vendorList survive. A decision for any other id is
     * dropped; caches that a language change, clearConsents or a save dropped are rebuilt first.
     * Special features pass through unchanged, and ad tech decisions are always emptied.
     */
    private fun mergeDecisions(h: TcfDecisions): TcfDecisions {
        // getTCFData takes the latch and asserts a background thread, so this method inherits both
        // requirements.
        if (cachedTcfData == null) getTCFData()
        val purposeDecisions: List<PurposeDecision> = h.purposes ?: emptyList()
        val vendorDecisions: List<VendorDecision> = h.vendors ?: emptyList()

        // For purposes, the change flags are h and i and the default values are e and g. For
        // vendors they are m and n with a and e.
        val purposeDefaults = buildConsents(
            purposeList,
            { purpose -> purpose.c },
            { purpose -> purpose.h },
            { purpose -> purpose.i },
            { purpose -> purpose.e },
            { purpose -> purpose.g }
        )
        val vendorDefaults = buildConsents(
            vendorList,
            { vendor -> vendor.d },
            { vendor -> vendor.m },
            { vendor -> vendor.n },
            { vendor -> vendor.a },
            { vendor -> vendor.e }
        )
        // Caller decisions override the defaults per id. A null field in a caller's decision falls
        // back to the default value.
        val mergedPurposes = mergeConsents(purposeDefaults, purposeDecisions)
        val mergedVendors = mergeConsents(vendorDefaults, vendorDecisions)

        val purposeDecisionsToCore = mergedPurposes.map {
            PurposeDecision(
                it.consent, it.legitimateInterestConsent, it.id
            )
        }
        val vendorDecisionsToCore = mergedVendors.map {
            VendorDecision(
                it.consent, it.legitimateInterestConsent, it.id
            )
        }

        return TcfDecisions(
            purposeDecisionsToCore,
            h.specialFeatures,
            vendorDecisionsToCore,
            emptyList<AdTechDecision>()
        )
    }

    companion object {

        /**
         * Returns the ids of the set in its iteration order, minus any ignored ids. Both paths
         * return a new list.
         */
        private fun excludeIds(
            fullIds: MutableSet<Int>,
            ignoreVendorsIds: List<Int>
        ): List<Int> {
            if (ignoreVendorsIds.isEmpty()) {
                return fullIds.toList()
            }

            return fullIds.filter { !ignoreVendorsIds.contains(it) }
        }

        /**
         * Builds one entry per item. Consent is the item's default, or false when that is null,
         * and only when its consent-changed flag is set; otherwise it is null. Legitimate interest
         * works the same way but falls back to true. Example: a set flag with null defaults gives
         * consent false and legitimate interest true.
         */
        private fun <T> buildConsents(
            array: ArrayList<T>,
            getId: (T) -> Int,
            getHasConsentChanged: (T) -> Boolean,
            getHasLegIntChanged: (T) -> Boolean,
            getIsDefaultConsent: (T) -> Boolean?,
            getIsDefaultLegInt: (T) -> Boolean?
        ): ArrayList<IdAndConsent> {
            return array.mapTo(ArrayList(array.size)) { current: T ->
                val id = getId(current)
                val consent: Boolean? =
                    if (getHasConsentChanged(current)) {
                        getIsDefaultConsent(current) ?: false
                    } else {
                        null
                    }
                val legInt: Boolean? =
                    if (getHasLegIntChanged(current)) {
                        getIsDefaultLegInt(current) ?: true
                    } else {
                        null
                    }

                IdAndConsent(consent, legInt, id)
            }
        }

        /**
         * For each default, the first caller decision with a matching id overrides consent and
         * legitimate interest separately. Later duplicates and decisions for ids without a default
         * are ignored. The search is linear, so cost grows with the product of both list sizes.
         */
        private fun mergeConsents(
            defaultConsents: ArrayList<IdAndConsent>,
            partialConsents: List<DecisionItem>
        ): ArrayList<MergedConsent> {
            val result = ArrayList<MergedConsent>()

            defaultConsents.forEach { defaultConsent ->
                val partialConsent: DecisionItem? =
                    partialConsents.firstOrNull { it.id == defaultConsent.a }
                val id: Int = defaultConsent.a
                val consent: Boolean? =
                    partialConsent?.consent ?: defaultConsent.b
                val legInt: Boolean? =
                    partialConsent?.legitimateInterestConsent ?: defaultConsent.c

                result.add(MergedConsent().apply {
                    this.consent = consent
                    this.id = id
                    this.legitimateInterestConsent = legInt
                })
            }

            return result
        }
    }
}
