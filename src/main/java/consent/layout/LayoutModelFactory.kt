/*
 * Assembles the whole consent UI model, an EventSink, from the settings, customization, labels,
 * translations and the category and service lists. buildLayout builds the first layer (texts,
 * legal links and an action bar with desktop and mobile button orders). It then builds the second
 * layer (a detail header with an optional language selection, an action bar and sections) and
 * bundles both with one shared footer. First-layer choices depend on the nullable settings.v, so
 * each of its flags falls back to a default or to null when it is absent. Second-layer choices
 * come from settings.b and from a CategoryLayer built once at construction.
 */
package consent.layout

import app.util.nullIfEmpty
import com.usercentrics.sdk.models.settings.a_2
import com.usercentrics.sdk.models.settings.c_2
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import app.consent.tcf.LinkType
import consent.labels.LabelsBundle
import consent.model.ActionBar
import consent.model.ActionButton
import consent.model.ButtonAction
import consent.model.ButtonLabels
import consent.model.CategoryBlock
import consent.model.CompanyFooter
import consent.model.ConsentConfig
import consent.model.ContentLayer
import consent.model.Customization
import consent.model.DetailLayerModel
import consent.model.EventSink
import consent.model.FirstLayerModel
import consent.model.Language
import consent.model.LanguageSelection
import consent.model.LayerFooter
import consent.model.LayerViewModel
import consent.model.LegalLink
import consent.model.LegalLinkType
import consent.model.ServiceCardItem
import consent.model.ServiceSettings
import consent.model.ServicesLayerModel
import consent.model.SettingsLink
import consent.model.SwitchSettingsUi
import consent.model.TitledContent
import consent.section.ButtonBuilder
import consent.settings.ButtonStyle
import consent.settings.ButtonType

/**
 * Holds no mutable state. Each buildLayout call derives every model again from the same
 * constructor inputs.
 */
internal class LayoutModelFactory(
    private val settings: UsercentricsSettings,
    private val customization: Customization,
    private val labels: LabelsBundle,
    translations: LegalBasisLocalization,
    controllerId: String,
    categories: List<UsercentricsCategory>,
    services: List<ServiceSettings>,
) {
    /**
     * Wraps the same settings, customization and labels this factory receives, so reading through
     * layerConfig reaches the same objects as reading them directly.
     */
    private val layerConfig = LayoutConfig(
        settings = settings,
        customization = customization,
        labels = labels
    )

    /**
     * Built once per factory. buildLayout reads its flags and services and calls
     * buildCategoryLayer on it once per layout.
     */
    private val categoryLayer = CategoryLayer(
        settings = settings,
        translations = translations,
        customization = customization,
        controllerId = controllerId,
        categories = categories,
        services = services,
        serviceLabels = labels.serviceLabels
    )

    fun buildLayout(): EventSink {
        val buttons = labels.general

        // Accept, deny and save labels come from labels.general, while the manage-settings label
        // comes from settings.a.c.
        val buttonLabels = ButtonLabels(
            accept = buttons.accept,
            deny = buttons.deny,
            save = buttons.save,
            manageSettings = settings.a.c,
        )
        val footer = LayerFooter(
            labels = buttons,
            linkStyle = labels.serviceLabels,
            buttonLabels = buttonLabels,
            layerTheme = labels.layerTheme,
        )

        // This is the only whole-object default. A null settings.v also means no deny button, and
        // neither a manage link nor a manage button on the first layer.
        val uiConfig = settings.v?.e ?: ConsentConfig.defaultConfig

        // consentInfoText is set only when settings.k is true, and a null settings.h becomes an
        // empty description. In links, null entries and entries whose isNotEmpty is false are
        // dropped. For example, with settings.v.c == BUTTON, takeIf nulls the manage link and only
        // privacy and imprint can remain. hideLogo stays null rather than false when settings.v or
        // its d is null.
        val firstLayer = FirstLayerModel(
            consentTitle = settings.a.d,
            consentInfoText = if (settings.k) settings.i else null,
            consentDescription = settings.h ?: "",
            links = listOfNotNull(
                LegalLink.create(LinkType.PRIVACY_POLICY_LINK, settings.a.D, settings.f),
                LegalLink.create(LinkType.IMPRINT_LINK, settings.a.C, settings.e),
                // The manage control as a trailing inline link when the first-layer button type is LINK.
                LegalLink(
                    text = settings.a.j0,
                    url = null,
                    legalLinkType = LegalLinkType.MANAGE_SETTINGS,
                    linkType = LinkType.MORE_INFORMATION_LINK,
                ).takeIf { settings.v?.c == ButtonType.LINK },
            ).filter { it.isNotEmpty },
            layerPosition = settings.v?.b ?: LayoutConfig.defaultPosition,
            containerId = settings.u?.a,
            consentInfoLink = nullIfEmpty(
                if (settings.v?.d == ButtonStyle.LINK) layerConfig.labels.general.linkText else null
            ),
            hideLogo = settings.v?.d?.let { it == ButtonStyle.ICON },
            showCloseButton = settings.a.h0,
        )

        // Titles come from settings.a.a, settings.a.b and settings.a.j0, and styling from
        // customization.buttons. For example, with settings.v null, v?.a is null, not false, so
        // deny is null.
        val buttonCustomization = layerConfig.customization.buttons
        // The deny button is only shown when the first layer's flag is explicitly false.
        val deny = if (settings.v?.a == false) ActionButton(
            title = settings.a.b, buttonAction = ButtonAction.DENY_ALL, customization = buttonCustomization.denyAll
        ) else null
        // Built unconditionally, so ButtonBuilder.build(deny, allow) always receives at least this
        // button.
        val allow = ActionButton(
            title = settings.a.a, buttonAction = ButtonAction.ACCEPT_ALL, customization = buttonCustomization.acceptAll
        )
        // At most one of the manage link (ButtonType.LINK) and this button (ButtonType.BUTTON)
        // exists. Any other type, or a null settings.v, yields neither.
        val manageSettingsButton = if (settings.v?.c == ButtonType.BUTTON) ActionButton(
            title = settings.a.j0,
            buttonAction = ButtonAction.MANAGE_SETTINGS,
            customization = buttonCustomization.manageSettings,
        ) else null

        // Present only when settings.l is true; the second layer repeats the same check.
        val poweredBy = if (settings.l) SettingsLink("Powered by Usercentrics Consent Management") else null
        // Desktop puts deny and accept in the first build and the manage button in the last, with
        // two empty builds between them. Mobile passes every button to one build in the order
        // manage, deny, accept. listOfNotNull drops any build that returns null.
        val firstLayerActionBar = ActionBar(
            leading = poweredBy,
            desktop = listOfNotNull(
                ButtonBuilder.build(deny, allow),
                ButtonBuilder.build(null),
                ButtonBuilder.build(null),
                ButtonBuilder.build(manageSettingsButton),
            ),
            mobile = listOfNotNull(
                ButtonBuilder.build(
                    manageSettingsButton,
                    null,
                    null,
                    deny,
                    allow,
                )
            ),
        )

        // Becomes rawFirstLayer in the returned EventSink.
        val firstLayerConfig = ConsentConfig(uiConfig, firstLayer, firstLayerActionBar, emptyList())

        // From here on, settings.a supplies the second-layer texts and the fallback button titles.
        val categoryLabels = settings.a

        // The title falls back to o0 whenever nullIfEmpty returns null for p0, and a null q0
        // becomes an empty subtitle.
        val detailLayer = DetailLayerModel(
            title = nullIfEmpty(categoryLabels.p0) ?: categoryLabels.o0,
            subtitle = categoryLabels.q0 ?: "",
            links = when {
                // A minimal layer gets no legal links. Otherwise the privacy and imprint links are
                // kept only when their text is non-empty, which checks the text alone, unlike the
                // first layer's isNotEmpty filter.
                categoryLayer.isMinimal == true -> emptyList()
                else -> listOf(
                    LegalLink.create(LinkType.PRIVACY_POLICY_LINK, categoryLabels.D, settings.f),
                    LegalLink.create(LinkType.IMPRINT_LINK, categoryLabels.C, settings.e)
                )
                    .filter { it.text.isNotEmpty() }
            },
            layerPosition = CategoryLayer.defaultPosition,
            containerId = settings.u?.a,
            languages = run {
                // Each entry of settings.q becomes a Language, ordered by LanguageComparator
                // before the count check.
                val languages = settings.q
                    .map(::Language)
                    .sortedWith(LanguageComparator())
                // Order matters: settings.b.f == true hides the selector even when many languages
                // exist. Otherwise at least two are needed. For example, two entries yield a
                // selection with Language(settings.d) preselected, while one or zero entries yield
                // null.
                when {
                    settings.b.f == true ->
                        null
                    languages.size > 1 ->
                        LanguageSelection(
                            languages = languages,
                            selected = Language(settings.d),
                        )
                    else -> null
                }
            },
        )

        // Second-layer action bar: the deny button is left out when SecondLayer.e is true.
        val catLayer = categoryLayer
        // When settings.b.e is true there is no deny button, so it is missing from both
        // second-layer bars. Otherwise the title is settings.b.h unless it is null or blank, in
        // which case settings.a.b is used.
        val deny2 = if (catLayer.settings.b.e == true) null else ActionButton(
            title = when {
                catLayer.settings.b.e == true ->
                    ""
                else -> catLayer.settings.b.h.takeUnless { it.isNullOrBlank() } ?: categoryLabels.b
            },
            buttonAction = ButtonAction.DENY_ALL,
            customization = catLayer.customization.buttons.denyAll
        )
        // Uses the same fallback as deny: a null or blank settings.b.g, e.g. "  ", gives
        // settings.a.a.
        val allow2 = ActionButton(
            title = catLayer.settings.b.g.takeUnless { it.isNullOrBlank() } ?: categoryLabels.a,
            buttonAction = ButtonAction.ACCEPT_ALL,
            customization = catLayer.customization.buttons.acceptAll
        )
        // Has no override and no condition, so every second layer has at least accept and save.
        val save2 = ActionButton(
            title = categoryLabels.c,
            buttonAction = ButtonAction.SAVE_SETTINGS,
            customization = catLayer.customization.buttons.saveSettings
        )
        val secondPoweredBy =
            if (catLayer.settings.l) SettingsLink("Powered by Usercentrics Consent Management") else null
        // Desktop puts deny and accept together first and save in the third build. Mobile uses one
        // build ordered save, deny, accept after two leading nulls.
        val categoryActionBar = ActionBar(
            leading = secondPoweredBy,
            desktop = listOfNotNull(
                ButtonBuilder.build(deny2, allow2),
                ButtonBuilder.build(null),
                ButtonBuilder.build(save2),
                ButtonBuilder.build(null),
            ),
            mobile = listOfNotNull(
                ButtonBuilder.build(null, null, save2, deny2, allow2),
            ),
        )

        // The sections depend on isMinimal. A minimal layer yields one untitled section holding
        // the category block. Otherwise there is a categories section titled settings.b.a and a
        // services section titled settings.b.b.
        return EventSink(
            customization = customization,
            layerFooter = footer,
            rawFirstLayer = firstLayerConfig,
            secondLayer = LayerViewModel(
                detailLayer = detailLayer,
                actionBar = categoryActionBar,
                sections = if (categoryLayer.isMinimal == true) listOf(
                    // A minimal layer has a single untitled section.
                    TitledContent(
                        title = "",
                        content = ContentLayer(
                            categoryListBlocks = listOf(categoryLayer.buildCategoryLayer())
                        )
                    )
                ) else listOf(
                    TitledContent(settings.b.a, ContentLayer(listOf(categoryLayer.buildCategoryLayer()))),
                    TitledContent(
                        settings.b.b,
                        ServicesLayerModel(
                            listOf(
                                CategoryBlock(
                                    categoryTitle = null,
                                    services = run {
                                        // The services tab lists every service whose isHidden is
                                        // false, in one block with no category title. It always
                                        // ends with a CompanyFooter, while the category block gets
                                        // its footer only when minimal.
                                        val catLayer = categoryLayer
                                        catLayer.services
                                            .filter { !it.isHidden }
                                            .map {
                                                a_2(
                                                    category = it,
                                                    serviceList = when {
                                                        // When showServiceToggles is true the item gets no
                                                        // SwitchSettingsUi. The ServiceCardItem info dialog
                                                        // is built either way.
                                                        catLayer.showServiceToggles -> null
                                                        else -> SwitchSettingsUi(it)
                                                    },
                                                    infoDialog = ServiceCardItem(
                                                        c_2(
                                                            service = it,
                                                            serviceCustomization = catLayer
                                                                .serviceCustomization(it.customizationKey),
                                                            settings = catLayer.settings.B,
                                                        ),
                                                    ),
                                                )
                                            }
                                    },
                                    poweredByFooter = CompanyFooter(
                                        text = catLayer.translations.a.f,
                                        controllerId = catLayer.controllerId
                                    )
                                )
                            ),
                        )
                    ),
                )
            )
        )
    }

}
