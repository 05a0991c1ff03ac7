/*
 * Builds the header's link list from the view model's settings and wraps the result with
 * ListUnmodifier. When linksSettings is FIRST_LAYER_ONLY or HIDDEN, links of type URL are dropped
 * and every other link is kept; for example, HIDDEN with one URL link and one link of another type
 * yields only the second. Any other setting keeps all the links.
 */
package items

import collections.ListUnmodifier
import app.consent.tcf.LinksSettings
import consent.model.LegalLink
import consent.model.LegalLinkType
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class FilteredLinksProvider(
    private val owner: DefaultHeaderViewModel
) : Lambda<List<LegalLink>>(0), Function0<List<LegalLink>> {

    override fun invoke(): List<LegalLink> {
        val linksSettings = this.owner.linksSettings
        val isRestricted = linksSettings == LinksSettings.FIRST_LAYER_ONLY ||
                linksSettings == LinksSettings.HIDDEN
        return ListUnmodifier.unmodifiable(owner.settings.links.filter {
            !isRestricted || it.type != LegalLinkType.URL
        }) as List<LegalLink>
    }
}
