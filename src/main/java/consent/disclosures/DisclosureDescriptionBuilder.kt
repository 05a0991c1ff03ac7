/*
 * Turns a CookieDisclosureHolder into a DataSection made of a bulleted text and an optional
 * storage button. The text covers encryption, storage duration, third-party use and consent. Each
 * bullet except the consent one is written only when its holder field is non-null. The button
 * carries a normalized https URL and the disclosure list built by DisclosureListMapper.
 */
package consent.disclosures

import com.usercentrics.tcf.core.model.gvl.Purpose
import consent.model.DataSection
import consent.model.StorageButtonInfo
import consent.model.StorageInformationContent

internal class DisclosureDescriptionBuilder(
    private val holder: CookieDisclosureHolder,
    private val includeHeader: Boolean
) {

    fun build(): DataSection {
        val descriptionString = StringBuilder()
        val descriptions = holder.cookieInformationLabels

        // The header is followed by a blank line before the first bullet.
        if (includeHeader) {
            descriptionString.append(descriptions.storageHeader).append("\n\n")
        }

        // Encryption status
        holder.isEncrypted?.let {
            val encryptText = if (it) descriptions.yes else descriptions.no
            descriptionString.appendLine("•" + " ${descriptions.encrypted}: $encryptText")
        }

        // Storage duration
        holder.maxAge?.let {
            val storageTime = descriptions.formatDuration(it)
            descriptionString.appendLine("•" + " ${descriptions.storageDuration}: $storageTime")
        }

        // Third party
        holder.isThirdParty?.let {
            val thirdPartyText = if (it) descriptions.yes else descriptions.no
            descriptionString.appendLine("•" + " ${descriptions.thirdParty}: $thirdPartyText")
        }

        // Ask for consent
        val consentText = if (holder.optIn == true) descriptions.yes else descriptions.no
        // The consent bullet is always present, with a null optIn shown as no. It uses append
        // instead of appendLine so the text ends without a trailing newline.
        descriptionString.append("•" + " ${descriptions.askForConsent}: $consentText")

        // Generate url
        val url = holder.url?.let { url ->
            url.trim()
                .let { _url ->
                    if (_url.isBlank()) {
                        _url
                    } else if (_url.contains("://")) {
                        _url.replace(
                            oldValue = "http://",
                            newValue = "https://"
                        )
                    } else "https://$_url"
                }
        }

        // The storage button is shown when there are disclosures or a url;
        // the disclosure list is only built when storage data exists.
        val storage = holder.storage
        val dataSection: StorageButtonInfo? =
            if (!storage?.a.isNullOrEmpty() || !url.isNullOrBlank()) {
                val label = descriptions.storageInformation
                val disclosurePurposes = storage?.let {
                    val from = holder.cookieInformationLabels
                    // With an empty purpose map the mapper finds no purpose names, so no purposes
                    // line appears in any cookie entry.
                    val purposes = emptyMap<String, Purpose>()
                    DisclosureListMapper(it, from, purposes).buildDisclosureList()
                }
                StorageButtonInfo(label, url, disclosurePurposes)
            } else {
                null
            }

        return DataSection(
            sectionHeader = holder.cookieInformationLabels.sectionTitle,
            storageInformationContent = StorageInformationContent(descriptionString.toString(), dataSection)
        )
    }
}
