package tracking2

import consent4.ConsentLogging
import consent4.ConsentState2

/**
 * Warning, Extension functions are in a different scope when accessed from Java, keep an eye on that
 */
fun TrackingConsent.handleAllTrackersWithSasConsent(
    agreement: Boolean,
    previewAgreement: Boolean,
    loginState: ConsentState2,
    tag: String,
    onChange: (Boolean) -> Unit
) {
    // previewAgreement only counts for logged-in users
    if (loginState == ConsentState2.Unknown && previewAgreement && !agreement) {
        // This is the only branch that reads isEnabled(). It covers an unknown login state with
        // preview consent only, and an already disabled tracker is left untouched.
        ConsentLogging.logger.debug(tag, "Login state required but unknown. Disabling $tag when active")
        if (isEnabled()) onChange.invoke(false)
    } else if (agreement || (loginState == ConsentState2.Yes && previewAgreement)) {
        // Example: agreement false, preview true and state No gives false.
        onChange.invoke(true)
    } else {
        onChange.invoke(false)
    }
}
