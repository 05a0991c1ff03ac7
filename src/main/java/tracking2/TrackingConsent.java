package tracking2;

import java.util.Set;


import consent4.ConsentState2;
import de.dm.om.omconsentsdk.ServiceConsent;

/**
 * Takes care of consenting with remote partners data storage and usage.
 */
public interface TrackingConsent {
    /**
     * Interface fields are implicitly static and final, so this is always the one Default
     * instance.
     */
    Default Companion = Default.INSTANCE;

    /** Toggles the given trackers according to the given ConsentState.
     * @param trackerSet the trackers to toggle
     * @param consentState the consent state to apply
     * */
    void applyConsent(Set<ServiceConsent> trackerSet, ConsentState2 consentState);

    /** @return whether tracking is enabled */
    boolean isEnabled();

    /**
     * Companion singleton.
     */
    final class Default {
        /**
         * Created once, when Default is first loaded.
         */
        public static final Default INSTANCE = new Default();
    }
}
