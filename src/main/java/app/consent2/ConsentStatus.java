package app.consent2;

/**
 * The boxed Boolean lets implementations return null as well as true and false.
 */
public interface ConsentStatus {

    /** The current consent state. */
    Boolean getConsent();

    /** The ad tech provider id. */
    int getProviderId();

}
