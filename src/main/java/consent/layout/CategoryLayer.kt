/*
 * Turns the category and service lists into one CategoryBlock for the second layer. Two flags,
 * read from settings.b when the object is built, decide how each category's services are rendered.
 * LayoutModelFactory keeps one instance, reads its public properties directly and calls
 * buildCategoryLayer while it assembles the second-layer sections.
 */
package consent.layout

import app.consent.tcf.SettingsMapper
import com.usercentrics.sdk.models.settings.a_2
import com.usercentrics.sdk.models.settings.c_2
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import consent.model.CategoryBlock
import consent.model.CompanyFooter
import consent.model.Customization
import consent.model.LinkStyle
import consent.model.ServiceList
import consent.model.ServiceSettings
import consent.section.BaseSection
import consent.settings.ButtonPosition

/**
 * Second layer: builds the category block from the categories and their services.
 *
 * Each category nests its services in a [ServiceList] unless the layer is minimal;
 * a minimal layer gets a [CompanyFooter] instead.
 */
internal class CategoryLayer(
    val settings: UsercentricsSettings,
    val translations: LegalBasisLocalization,
    val customization: Customization,
    val controllerId: String,
    private val categories: List<UsercentricsCategory>,
    val services: List<ServiceSettings>,
    serviceLabels: LinkStyle
) : BaseSection(settings) {

    /**
     * Read once from settings.b.c. It is passed as forceMinimalUi to every nested service item,
     * and in LayoutModelFactory a true value leaves the SwitchSettingsUi out of each services-tab
     * item.
     */
    val showServiceToggles: Boolean = settings.b.c
    /**
     * Read once from settings.b.d. It decides whether categories carry service lists or the block
     * carries the footer, and LayoutModelFactory also uses it to pick the second layer's links and
     * sections.
     */
    val isMinimal: Boolean = settings.b.d

    /**
     * Each call runs the mapping again from the constructor lists; nothing is cached.
     * SettingsMapper.buildCategoryProps pairs categories with services, and each resulting item
     * supplies both a category and its own services list.
     */
    fun buildCategoryLayer(): CategoryBlock {
        val categoryProps = SettingsMapper.buildCategoryProps(categories, services)
        return CategoryBlock(
            categoryTitle = null,
            services = categoryProps.map {
                // Every category item is built the same way. Only serviceList changes with
                // isMinimal, and infoDialog always comes from the category's c.
                a_2(
                    category = it,
                    serviceList = if (isMinimal) null else ServiceList(
                        services = it.services.map { service ->
                            c_2(
                                service = service,
                                forceMinimalUi = showServiceToggles,
                                settings = settings.B,
                                serviceCustomization = serviceCustomization(service.customizationKey),
                            )
                        }),
                    infoDialog = it.category.c
                )
            },
            poweredByFooter = if (isMinimal) CompanyFooter(
                text = translations.a.f,
                controllerId = controllerId
            ) else null
        )
    }

    /**
     * LayoutModelFactory uses this as the detail layer's position. The first layer instead prefers
     * settings.v?.b and only falls back to its own default.
     */
    companion object {
        /** Position of the second-layer header. */
        @JvmField
        val defaultPosition = ButtonPosition.LEFT
    }
}
