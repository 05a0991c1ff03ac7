package consent.disclosures

import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import consent.model.ConsentSettings

/**
 * Cookie disclosure data used to generate the cookie information items.
 *
 * @param maxAge The lifespan of the cookie
 * @param optIn Whether consent is asked for
 * @param url A url to additional information about the disclosures.
 * @param storage The cookie disclosures.
 * @param isEncrypted Whether the data is encrypted before being stored.
 * @param isThirdParty Whether the cookies are used across domains.
 * @param cookieInformationLabels Labels for the cookie information.
 */
internal class CookieDisclosureHolder(
    internal val maxAge: Long?,
    internal val optIn: Boolean?,
    internal val url: String?,
    internal val storage: ConsentDisclosureObject?,
    internal val isEncrypted: Boolean?,
    internal val isThirdParty: Boolean?,
    internal val cookieInformationLabels: ConsentSettings
)
