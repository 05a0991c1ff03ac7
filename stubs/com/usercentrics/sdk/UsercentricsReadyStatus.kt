// Stand-in for the consent SDK's ready status (com.usercentrics.sdk, not served).
package com.usercentrics.sdk

/** What isReady reports: whether the user must still be asked, and the stored consents. */
data class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UsercentricsServiceConsent>,
)
