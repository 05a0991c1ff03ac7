/*
 * Backs the second-layer header by exposing the detail-layer settings through the ListItem
 * properties the header reads, and by turning header events into calls on the parent view model.
 * The link list and the link text are each computed once, on first read, through lazy delegates,
 * so later changes to settings, linksSettings or the parent's linkText are not picked up. Button
 * presses become consent actions, a close sends a response built from the current consent state,
 * and a language pick goes to the language handler.
 */
package items

import actions.ConsentAction
import app.consent.tcf.ConsentResponseMapper
import app.consent.tcf.LinkText
import app.consent.tcf.LinksSettings
import consent.settings.ButtonPosition
import consent.model.DetailLayerModel
import model.HeaderButtonType
import consent.model.LanguageSelection
import consent.model.LayerTheme
import consent.model.LegalLink
import registration.AnalyticsDefault
import registration.AnalyticsHolder
import secondlayer.ParentDismissAction
import secondlayer.ParentLanguageAction
import secondlayer.ParentViewModel

internal class DefaultHeaderViewModel(
    internal val settings: DetailLayerModel,
    internal val linksSettings: LinksSettings,
    internal val parentViewModel: ParentViewModel
) : ListItem {

    /**
     * Filtered once by FilteredLinksProvider against linksSettings, and entries returns this same
     * cached list every time.
     */
    private val links: List<LegalLink> by lazy {
        FilteredLinksProvider(this).invoke()
    }

    /**
     * Resolved once to the parent's linkText if it is set, otherwise to a non-blank
     * settings.linkUrl wrapped as LinkText, otherwise null.
     */
    private val linkCopy: LinkText? by lazy {
        LazyValueProvider(this, 0).invoke() as LinkText?
    }

    override fun addEntry(link: LegalLink) {
        parentViewModel.apply {
            // Only links whose type has ordinal 0 are opened and tracked; a link of any other type
            // is ignored here.
            if (link.type.ordinal == 0) {
                responseHandler.openLink(link.url.orEmpty())
                (AnalyticsHolder.instance ?: AnalyticsDefault()).track(link.analyticsEvent)
            }
        }
    }

    override fun clear() {
        parentViewModel.apply {
            val response = ConsentResponseMapper.toConsentResponse(consentService.currentState())
            responseHandler.sendResponse(response)
        }
    }

    override fun setStyle(type: HeaderButtonType) {
        // Ordinals 0, 1 and 2 map to accept all, deny all and more; any other button type does
        // nothing.
        when (type.ordinal) {
            0 -> parentViewModel.performAction(ConsentAction.ACCEPT_ALL)
            1 -> parentViewModel.performAction(ConsentAction.DENY_ALL)
            2 -> parentViewModel.performAction(ConsentAction.MORE)
        }
    }

    override val selection: LanguageSelection?
        get() = settings.selection

    override val icon: ButtonPosition
        get() = settings.buttonPosition

    override val action: LinkText?
        get() = linkCopy

    override val entries: List<LegalLink>
        get() = links

    override val title: String
        get() = settings.title

    override val contentDescription: String
        get() = settings.contentDescription

    override fun setSubtitle(selectedLanguage: String) {
        parentViewModel.languageHandler.apply {
            action(selectedLanguage, ParentLanguageAction(parentViewModel), ParentDismissAction)
        }
    }

    override val badge: LayerTheme
        get() = parentViewModel.themeHolder.theme

    override val isVisible: Boolean
        get() = false
}
