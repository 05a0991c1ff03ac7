/*
 * Turns one set of loaded consent settings, customization, labels, categories and services into a
 * single ConsentUiModel with a first and a second layer. The first layer is built straight from
 * the constructor values, with button customization read through CcpaFirstLayerMapper. The second
 * layer passes the same values to CcpaSecondLayerMapper and reads them back through its
 * properties. Each layer gets a header and a footer with portrait and landscape button rows, and
 * the second layer also gets a categories tab and a services tab.
 */
package app.consent4

import com.usercentrics.sdk.models.settings.a_2
import com.usercentrics.sdk.models.settings.c_2
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

import consentbuttons.ButtonRows

import consentlabels.LabelsBundle

import app.consent.tcf.LinkType
import app.consent.tcf.SettingsMapper

import consent.settings.ButtonStyle

import consent.model.ActionButton
import consent.model.ButtonAction
import consentui.CardSection
import consentui.CategoriesTabContent
import consentui.CcpaButtonLabels
import consentui.ConsentUiModel
import consentui.ControllerIdInfo
import consent.model.Customization
import consentui.FirstLayerHeader
import consent.model.FirstLayerModel
import consentui.FooterLabel
import consent.model.Language
import consent.model.LanguageSelection
import consent.model.LayerFooter
import consent.model.LegalLink
import consent.model.PoweredBy
import consentui.SecondLayerHeader
import consentui.SecondLayerModel
import consentui.SecondLayerTab
import consent.model.ServiceSettings
import consentui.ServicesCardContent
import consentui.ServicesTabContent
import consentui.SingleServiceCardContent
import consentui.UiLabels

/**
 * Builds the CCPA first- and second-layer UI model from the loaded settings.
 */
class ConsentSettingsSnapshot(
    val settings: UsercentricsSettings,
    val customization: Customization,
    val labels: LabelsBundle,
    val controllerId: String,
    val categories: List<UsercentricsCategory>,
    val services: List<ServiceSettings>,
    val isTcfActive: Boolean,
    val legalBasisTranslations: LegalBasisLocalization,
) {
    /**
     * Builds the whole model in one pass without caching, so each call creates new model objects
     * from the current constructor values.
     */
    fun toUiModel(): ConsentUiModel {
        val generalLabels = labels.generalLabels
        // The double-bang means this call throws NullPointerException when settings.s is null, so
        // s must be present before toUiModel is called.
        val ccpaSettings = settings.s!!
        val buttonLabels = CcpaButtonLabels(
            generalLabels.rejectLabel,
            generalLabels.customizeLabel,
            ccpaSettings.f,
            ccpaSettings.b
        )
        // Both layers share one label bundle: the reject and customize labels come from the
        // general labels, and the other two come from the same fields that label the
        // manage-settings and OK buttons below.
        val uiLabels = UiLabels(generalLabels, labels.serviceLabels, buttonLabels, labels.cookieLabels)

        // --- first layer ---

        val firstLayerMapper = CcpaFirstLayerMapper(settings, customization, isTcfActive)
        val firstLayerStyle = ccpaSettings.g ?: FirstLayerModel.DEFAULT_STYLE
        // For example, when ccpaSettings.o is false the header gets null here, even if
        // ccpaSettings.p holds text.
        val optOutNotice = if (ccpaSettings.o) ccpaSettings.p else null
        // A missing description becomes an empty string rather than null, so the header always
        // receives a non-null value.
        val description = ccpaSettings.n ?: ""
        val firstLayer = settings.v
        val variant = firstLayer?.b ?: CcpaFirstLayerMapper.DEFAULT_VARIANT
        val logoUrl = settings.u?.a
        // A link is dropped when isEmpty reports it empty, so settings with only a privacy policy
        // give a one-element list, and settings with neither give an empty list.
        val links = listOf(
            LegalLink.create(LinkType.PRIVACY_POLICY_LINK, settings.a.D, settings.f),
            LegalLink.create(LinkType.IMPRINT_LINK, settings.a.C, settings.e),
        ).filterNot { it.isEmpty() }
        // This value has three states: null when there is no first-layer section or its d is null,
        // true only for ButtonStyle.ICON, and false for any other style.
        val closeAsIcon = firstLayer?.d?.let { it == ButtonStyle.ICON }
        val header = FirstLayerHeader(
            ccpaSettings.c,
            optOutNotice,
            description,
            links,
            variant,
            logoUrl,
            null,
            closeAsIcon,
            settings.a.h0
        )

        // A footer label is created only when ccpaSettings.m is false; otherwise the footer gets
        // null.
        val optOutToggle = if (!ccpaSettings.m) FooterLabel(ccpaSettings.a) else null
        val showPoweredBy = settings.l
        val poweredBy = PoweredBy(showPoweredBy)
        // Button customization is read through the first-layer mapper, not directly from the
        // customization argument.
        val buttonsCustomization = firstLayerMapper.customization.buttons
        val okButton = ActionButton(ccpaSettings.b, ButtonAction.OK, buttonsCustomization.okButton)
        val manageSettingsButton = ActionButton(
            ccpaSettings.f,
            ButtonAction.MANAGE_SETTINGS,
            buttonsCustomization.manageSettingsButton
        )
        // The footer text is created only when settings.l is true, so it agrees with the PoweredBy
        // flag built from the same value.
        val poweredByLabel = if (showPoweredBy) FooterLabel("Powered by Usercentrics Consent Management") else null
        // listOfNotNull keeps only the rows that the ButtonRows factories return as non-null, and
        // in portrait the OK row comes before the manage-settings row.
        val firstLayerButtons = listOfNotNull(
            ButtonRows.pairRow(null, null),
            ButtonRows.singleRow(okButton),
            ButtonRows.arrayRow(arrayOf<ActionButton?>(null)),
            ButtonRows.singleRow(manageSettingsButton),
        )
        // In landscape, manage settings and OK share one row, passed in that order.
        val firstLayerLandscapeButtons = listOfNotNull(
            ButtonRows.landscapeRow(manageSettingsButton, okButton, null, null, null)
        )
        val firstLayerFooter = LayerFooter(
            poweredByLabel,
            optOutToggle,
            firstLayerMapper.isTcfActive,
            firstLayerButtons,
            firstLayerLandscapeButtons
        )
        val firstLayerModel = FirstLayerModel(firstLayerStyle, header, firstLayerFooter, emptyList())

        // --- second layer ---

        val secondLayerMapper = CcpaSecondLayerMapper(
            settings,
            customization,
            controllerId,
            categories,
            services,
            isTcfActive,
            legalBasisTranslations
        )
        // From here the second layer reads settings and the other inputs through
        // CcpaSecondLayerMapper, and the double-bang again throws if s is null.
        val mapperSettings = secondLayerMapper.settings
        val mapperCcpa = mapperSettings.s!!
        // Sorting by isoCode makes the picker order independent of the order in settings.q; for
        // example, two languages give size 2, which passes the size check below.
        val languages = mapperSettings.q.map { Language(it) }.sortedBy { it.isoCode }
        // The language picker is shown only when it is not hidden and there is more than one language
        val languageSelection = if (!mapperCcpa.q && languages.size > 1) {
            // The selected language is built from mapperSettings.d.
            LanguageSelection(languages, Language(mapperSettings.d))
        } else {
            null
        }
        val secondLayerLogoUrl = mapperSettings.u?.a
        val secondLayerLinks = listOf(
            LegalLink.create(LinkType.PRIVACY_POLICY_LINK, mapperSettings.a.D, mapperSettings.f),
            LegalLink.create(LinkType.IMPRINT_LINK, mapperSettings.a.C, mapperSettings.e),
        ).filterNot { it.isEmpty() }
        // Unlike the first layer, this variant does not come from settings and is always
        // CcpaSecondLayerMapper.DEFAULT_VARIANT.
        val secondLayerHeader = SecondLayerHeader(
            mapperCcpa.d,
            mapperCcpa.e,
            secondLayerLinks,
            CcpaSecondLayerMapper.DEFAULT_VARIANT,
            secondLayerLogoUrl,
            languageSelection
        )

        val secondOptOutToggle = if (!mapperCcpa.m) FooterLabel(mapperCcpa.a) else null
        val secondShowPoweredBy = mapperSettings.l
        val secondPoweredBy = PoweredBy(secondShowPoweredBy)
        val secondOkButton = ActionButton(
            mapperCcpa.b,
            ButtonAction.OK,
            secondLayerMapper.customization.buttons.okButton
        )
        val secondPoweredByLabel =
            if (secondShowPoweredBy) FooterLabel("Powered by Usercentrics Consent Management") else null
        // The second layer has no manage-settings button, so OK is its only action button in both
        // portrait and landscape.
        val secondLayerButtons = listOfNotNull(
            ButtonRows.pairRow(null, null),
            ButtonRows.singleRow(secondOkButton),
            ButtonRows.arrayRow(arrayOf<ActionButton?>(null)),
            ButtonRows.arrayRow(arrayOf<ActionButton?>(null)),
        )
        val secondLayerLandscapeButtons = listOfNotNull(
            ButtonRows.landscapeRow(null, secondOkButton, null, null, null)
        )
        val secondLayerFooter = LayerFooter(
            secondPoweredByLabel,
            secondOptOutToggle,
            secondLayerMapper.isTcfActive,
            secondLayerButtons,
            secondLayerLandscapeButtons
        )

        val secondLayer = mapperSettings.b
        val categoriesTitle = secondLayer.a
        val mapperServices = secondLayerMapper.services
        // Each group returned by groupByCategory becomes one card that receives the category's c
        // value, and each service in the group gets its legal basis resolved through the mapper.
        val categoryCards = SettingsMapper.groupByCategory(secondLayerMapper.categories, mapperServices).map { group ->
            val serviceContents = group.services.map { service ->
                val legalBasis = secondLayerMapper.legalBasisInfo(service.legalBasis)
                c_2(service, null, null, mapperSettings.B, legalBasis)
            }
            a_2(group, null, ServicesCardContent(serviceContents), group.category.c, null)
        }
        val categoriesTab = SecondLayerTab(
            categoriesTitle,
            CategoriesTabContent(listOf(CardSection(null, categoryCards, null)))
        )

        // Only services whose isHidden is false get their own card here, while the categories tab
        // takes whatever groupByCategory returns.
        val serviceCards = mapperServices.filter { !it.isHidden }.map { service ->
            val legalBasis = secondLayerMapper.legalBasisInfo(service.legalBasis)
            // The legal basis is resolved again for each service here, separately from the
            // categories tab.
            val serviceContent = c_2(service, null, null, mapperSettings.B, legalBasis)
            a_2(service, null, SingleServiceCardContent(serviceContent))
        }
        // The controller id is shown under the service cards, labelled with text taken from the
        // legal basis translations.
        val controllerIdInfo = ControllerIdInfo(
            secondLayerMapper.legalBasisTranslations.a.f,
            secondLayerMapper.controllerId
        )
        // Both tab titles come from the same second-layer section: secondLayer.a titles categories
        // and secondLayer.b titles services.
        val servicesTab = SecondLayerTab(
            secondLayer.b,
            ServicesTabContent(listOf(CardSection(null, serviceCards, controllerIdInfo)))
        )
        // The tab order is fixed, with categories first and services second.
        val secondLayerModel = SecondLayerModel(
            secondLayerHeader,
            secondLayerFooter,
            listOf(categoriesTab, servicesTab)
        )

        // The final model takes the customization argument itself, not the one read back through
        // either mapper.
        return ConsentUiModel(customization, uiLabels, firstLayerModel, secondLayerModel)
    }
}
