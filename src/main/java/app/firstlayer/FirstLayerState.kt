/*
 * Holds the configuration, translations and collaborators for the first consent layer, and answers
 * the FirstLayerActions calls the UI makes. Most derived values are Kotlin lazy properties whose
 * initializer is a small Function0 class given this state, so each is computed on first access and
 * then reused. Those initializers read back into the state; for example, headerText reads title.
 * User actions go to the dismiss handler, and showing another layer also records an analytics
 * event.
 */
package app.firstlayer

import analytics.Analytics
import app.consent.tcf.BannerLauncher
import app.consent.tcf.BannerLayout
import app.consent.tcf.ConsentResponseMapper
import app.consent.tcf.LinkText
import app.consent.tcf.LinkType
import app.consent.tcf.LinksSettings
import app.consent.tcf.LogoSettings
import app.consent.ui.SecondLayerItem
import consent.model.ButtonLabels
import consent.model.ConsentAction
import consent.model.ConsentConfig
import consent.model.LayerTheme
import consent.model.LegalLink
import consent.ui.ToggleMediator
import groups.Group
import layer.Layer
import registration.AnalyticsDefault
import registration.AnalyticsHolder
import service.Translations
import state.InitialState
import theme.Theme

class FirstLayerState(
    internal val layout: BannerLayout,
    internal val layerSettings: ConsentConfig,
    private val translations: Translations,
    private val buttonLabels: ButtonLabels,
    private val theme: Theme,
    layoutOverride: LinkText?,
    internal val linksSettings: LinksSettings,
    private val coordinator: BannerLauncher.DismissHandler,
    internal val toggleMediator: ToggleMediator,
    internal val alternateLabels: Boolean,
    val ariaLabels: LayerTheme,
    initialLayer: Int? = null,
) : FirstLayerActions {
    /**
     * When true, getTitle returns fallbackTitle even if a title is configured.
     */
    private var showFallback: Boolean = false

    /**
     * Captured from settings at construction and passed into the InitialState that showLayer hands
     * to the coordinator.
     */
    private var initialValue = layerSettings.settings.initialValue

    /**
     * Lazy initializers run in whatever order the properties are first read. HeaderTextLambda
     * reads title, so reading headerText also resolves title.
     */
    val headerText: String? by lazy(HeaderTextLambda(this))
    private val composedLayout: LogoSettings? by lazy(ComposedLayoutLambda(layoutOverride, this))
    private val serviceGroups: List<List<SecondLayerItem>> by lazy(ServiceGroupsListLambda(this))
    val closeLabel: String by lazy(CloseLabelLambda(this))
    val logo: LogoUrlValue? by lazy(LogoLambda(this))
    val isCustomLayout: Boolean by lazy(IsCustomLayoutLambda(this))
    internal val title: TitleText? by lazy(HeaderTitleLambda(this))
    val fallbackTitle: TitleText by lazy(FallbackTitleLambda(this))
    val visibleServices: List<LegalLink?> by lazy(VisibleServicesLambda(this))
    private val accessibility: IabStorageView by lazy(AccessibilityLambda(this))
    val groupModels: List<Group> by lazy(ServiceGroupsLambda(this))

    override fun isFlagSet(): Boolean {
        // A missing flag counts as false.
        return layerSettings.firstLayer.flag ?: false
    }

    override fun getLayerLabel(): String? {
        return layerSettings.firstLayer.layerLabel
    }

    override fun getComposedLayout(): LogoSettings? {
        return composedLayout
    }

    override fun getServiceGroups(): List<List<SecondLayerItem>> {
        return serviceGroups
    }

    override fun getTitle(): TitleText? {
        // For example, with no configured title, or with showFallback set, the result is
        // fallbackTitle; otherwise it is the configured title.
        val showFallback = showFallback
        val title1 = title
        val title2 = if ((title1 == null) || showFallback) {
            fallbackTitle
        } else {
            title1
        }
        return title2
    }

    override fun getLogoUrl(): String? {
        return layerSettings.settings.settingsLink?.url
    }

    override fun handleAction(type: ConsentAction) {
        when (type) {
            ConsentAction.ACCEPT_ALL -> {
                coordinator.reject(ConsentResponseMapper.map(translations.acceptAll(Layer.FIRST_LAYER)))
            }

            ConsentAction.REJECT_ALL -> {
                coordinator.reject(ConsentResponseMapper.map(translations.rejectAll(Layer.FIRST_LAYER)))
            }

            ConsentAction.MORE_INFORMATION -> {
                // No specific layer index is passed for this action.
                showLayer(null)
            }
        }
    }

    override fun showLayer(which: Int?) {

        // The coordinator receives the initial state before the event is tracked; which may be
        // null, as it is for MORE_INFORMATION.
        coordinator.setInitialState(InitialState(initialValue, which))
        val event = LinkType.MORE_INFORMATION_LINK
        // falls back to a default tracker when none is registered
        val analytics: Analytics? = AnalyticsHolder.instance
        (analytics ?: AnalyticsDefault()).track(event)
    }

    override fun getAccessibility(): IabStorageView {
        return accessibility
    }
}
