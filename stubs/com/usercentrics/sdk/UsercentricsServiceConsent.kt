// Stand-in for the consent SDK's per-service consent (com.usercentrics.sdk, not served).
package com.usercentrics.sdk

/** The user's choice for one service: its template id and whether consent is given. */
data class UsercentricsServiceConsent(val templateId: String, val status: Boolean)
