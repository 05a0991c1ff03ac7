/*
 * Maps each entry in a disclosure object's list to a CookieInfo. Its text lines describe the type,
 * the cookie duration and sharing, the domain and the purposes, and its URL line names a
 * processing or purpose link. Lines are added only when their data is present, and the duration
 * and third-party lines only for COOKIE entries.
 */
package consent.disclosures

import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureType
import com.usercentrics.tcf.core.model.gvl.Purpose
import consent.model.ConsentSettings
import consent.model.CookieInfo

internal class DisclosureListMapper(
    private val deviceStorage: ConsentDisclosureObject,
    private val cookieInformationLabels: ConsentSettings,
    private val purposes: Map<String, Purpose>
) {

    fun buildDisclosureList(): ArrayList<CookieInfo> {
        return deviceStorage.a.map { disclosure ->
            val descriptionInfo = ArrayList<String>()

            disclosure.b?.let {
                val value = it.name.lowercase()
                descriptionInfo.add("${cookieInformationLabels.type}: ${value}")
            }

            if (disclosure.b == ConsentDisclosureType.COOKIE) {
                // A missing or non-positive lifetime is shown as "-" instead of a formatted
                // duration.
                val cookieLifeTime = disclosure.d ?: 0L
                val value = if (cookieLifeTime > 0) cookieInformationLabels.formatDuration(cookieLifeTime) else "-"
                descriptionInfo.add("${cookieInformationLabels.duration}: ${value}")

                val cookieSharingInfo = if (disclosure.e) cookieInformationLabels.yes else cookieInformationLabels.no
                descriptionInfo.add("${cookieInformationLabels.thirdParty}: ${cookieSharingInfo}")
            }

            val domainNamesList = disclosure.g ?: ""
            if (domainNamesList.isNotBlank()) {
                // A lone "*" means any domain, and any other value containing "*" means several,
                // so "*.example.com" shows multipleDomains. Plain values are shown as given.
                val domainNames = when {
                    domainNamesList == "*" -> cookieInformationLabels.anyDomain
                    domainNamesList.contains("*") -> cookieInformationLabels.multipleDomains
                    else -> domainNamesList
                }
                descriptionInfo.add("${cookieInformationLabels.domain}: $domainNames")
            }

            // Each purpose id is converted to an Int and back to a string to form the map key, and
            // ids without a matching purpose are dropped.
            val disclosurePurposes: List<String> =
                disclosure.f
                    .mapNotNull { purposes[it.toInt().toString()]?.c }

            val purposes = disclosurePurposes.joinToString(separator = ", ", transform = IdentityStringMapper)

            if (purposes.isNotBlank()) {
                descriptionInfo.add("${cookieInformationLabels.purposes}: $purposes")
            }

            CookieInfo(
                infoText = descriptionInfo,
                purposeUrl = buildString {
                    append(cookieInformationLabels.informationUrl)
                    append(": ")
                    val processingInfoUrl = disclosure.a
                    val purposeUrl = disclosure.c

                    if (!processingInfoUrl.isNullOrBlank()) {
                        append(processingInfoUrl)
                    } else if (purposeUrl != null) {
                        append(purposeUrl)
                    }
                }
            )
        } as ArrayList<CookieInfo>
    }
}
