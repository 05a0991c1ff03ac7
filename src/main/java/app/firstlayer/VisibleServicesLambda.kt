/*
 * Lists the first layer's legal links in their configured order. Links of type URL are dropped
 * when links settings are SECOND_LAYER_ONLY or HIDDEN; every other setting keeps all links.
 */
package app.firstlayer

import app.consent.tcf.LinksSettings
import consent.model.LegalLink
import consent.model.LegalLinkType
import util.ListUnmodifier

internal class VisibleServicesLambda(
    private val state: FirstLayerState,
) : Function0<List<LegalLink>> {

    override fun invoke(): List<LegalLink> {
        val links = state.layerSettings.firstLayer.legalLinks

        val isViewingSecondLayerWithAdtl = state.linksSettings == LinksSettings.SECOND_LAYER_ONLY
        val isLinkOffForLayerOne = state.linksSettings == LinksSettings.HIDDEN
        // For example, with HIDDEN and one URL link plus one link of another type, only the other
        // link remains; with any other settings value, both are kept.
        val isCustomLinkHiddenFromLayerOne = isViewingSecondLayerWithAdtl || isLinkOffForLayerOne

        return ListUnmodifier.of(buildList<LegalLink> {
            for (link in links) {
                if (isCustomLinkHiddenFromLayerOne && link.type == LegalLinkType.URL) {
                    continue // URL links are left out while links are limited to the second layer or hidden
                }
                add(link)
            }
        })
    }
}
