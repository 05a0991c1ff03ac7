/*
 * Loads settings through the settings repository, drops templates whose a is true, then fetches
 * services for the remaining templates from the aggregator repository and stores settings and
 * services together in state. getState returns null until a load completes. If any step throws,
 * the previous state is left unchanged, because the assignment comes last. Each service is joined
 * back to its template and category and rebuilt with values taken from them.
 */
package app.consent3

import repository.AggregatorRepository
import repository.SettingsRepository
import consent.settings.BasicConsentTemplate
import consent.settings.NewSettingsData
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

class ConsentServiceImpl(
    private val settingsRepository: SettingsRepository,
    private val aggregatorRepository: AggregatorRepository
) : SettingsService {

    /**
     * Null before the first completed load; each later load replaces the whole object rather than
     * merging into it.
     */
    private var state: NewSettingsData? = null
    override fun getState(): NewSettingsData? = state


    @Throws(UsercentricsException::class)
    override suspend fun load(settingsId: String, version: String, language: String) {
        // Fetching must come first, because buildServices reads the already filtered template
        // list.
        val settings = fetchSettings(settingsId, version, language)
        val serviceData = buildServices(language, settings)

        state = NewSettingsData(
            settings = settings,
            services = serviceData.first,
            activeTemplates = serviceData.second
        )
    }


    @Throws(UsercentricsException::class)
    private suspend fun fetchSettings(
        settingsId: String,
        version: String,
        language: String
    ): UsercentricsSettings {

        val settings = settingsRepository.getSettings(settingsId, version, language)

        // Only an exact true is removed; templates whose a is false or null are kept, so a values
        // of true, false and null leave two templates.
        return settings.copy(consentTemplates = settings.consentTemplates.filter { it.a != true })
    }


    @Throws(UsercentricsException::class)
    private suspend fun buildServices(
        language: String,
        settings: UsercentricsSettings
    ): Pair<List<UsercentricsService>, Int> {

        // When G is null the map is empty, no template matches, and load stores an empty list with
        // a count of 0.
        val categoriesMap = settings.G?.associateBy(UsercentricsCategory::a) ?: emptyMap()

        val matchingTemplates = settings.consentTemplates.filter { categoriesMap.contains(it.e) }

        val activeTemplates = matchingTemplates
            .flatMap { template ->
                buildList {
                    // Each template contributes itself plus one entry per element of h, so two
                    // templates with three h entries in total give five entries before sorting.
                    add(BasicConsentTemplate(template.b(), template.version))

                    template.h.forEach {
                        add(BasicConsentTemplate(it.b(), it.version))
                    }
                }
            }
            .sortedWith(ValueComparator())



        // Skips the aggregator call entirely when no template has a known category.
        if (activeTemplates.isEmpty()) {
            return Pair(emptyList(), 0)
        }

        val rawServices = aggregatorRepository.getServices(language, activeTemplates)


        // A service is dropped when no template's c equals its a, or when that template's e has no
        // entry in the category map; the lookup takes the first matching template.
        val joinedServices = rawServices.mapNotNull { service ->

            val template =
                settings.consentTemplates.firstOrNull { it.c == service.a }

            val category =
                template?.e?.let { categoriesMap[it] }

            if (template == null || category == null)
                return@mapNotNull null

            // The template's j replaces the service's list only when it is non-null and non-empty.
            val legalBasis = template.j
                ?.takeIf { it.isNotEmpty() }
                ?: service.legalBasisList

            // Same service with the template's legal basis, its category and the template's flags applied
            UsercentricsService(
                service.a,
                service.b,
                service.c,
                service.d,
                service.e,
                service.dataPurposes,
                service.g,
                service.nameOfProcessingCompany,
                service.addressOfProcessingCompany,
                service.descriptionOfService,
                service.technologyUsed,
                service.languagesAvailable,
                service.dataCollectedList,
                service.dataPurposesList,
                service.dataRecipientsList,
                legalBasis,
                service.retentionPeriodList,
                service.r,
                service.language,
                service.t,
                service.u,
                service.v,
                service.linkToDpa,
                service.legalGround,
                service.optOutUrl,
                service.policyOfProcessorUrl,
                category.a,
                service.B,
                service.retentionPeriodDescription,
                service.dataProtectionOfficer,
                service.privacyPolicyURL,
                service.cookiePolicyURL,
                service.locationOfProcessing,
                service.H,
                service.thirdCountryTransfer,
                service.J,
                service.K,
                service.L,
                service.M,
                service.deviceStorage,
                service.O,
                category.e || template.g,
                service.Q,
                template.a,
                template.i,
                template.k,
                category.d
            )

        }

        // The count is the number of templates with a known category, not the number of services
        // that survived the join.
        return Pair(joinedServices, matchingTemplates.size)
    }

}
