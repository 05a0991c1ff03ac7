/*
 * Immutable result passed to BannerLauncher.onDismiss: the kind of interaction, the service
 * consents and the controller id.
 */
package app.consent.tcf

import com.usercentrics.sdk.UsercentricsServiceConsent

data class UsercentricsConsentUserResponse(
    val userInteraction: ConsentUserInteraction,
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String
)
