/*
 * Pairs a consent template id with its version string.
 */
package consent.settings

data class BasicConsentTemplate(
    val templateId: String,
    val version: String
)
