package app.consent2;

/**
 * Adds a default next to getConsent; both are boxed Booleans, so either may be null.
 */
public interface ExtendedConsentStatus
        extends ConsentStatus {

    /** The default consent status. */
    Boolean getDefaultConsent();

}
