package app.browser.verify;

import java.util.Collections;
import java.util.Set;

/** The set of verification signature hashes for version 57. */

public final class SignatureSet57 {
    /**
     * Single-entry immutable set, so adding to it throws UnsupportedOperationException.
     */
    public static final Set<String> signatureHashes =
            Collections.singleton(
                    "2gCe6pR_AO_Q2Vu8Iep-4AsiKNnUHQxu0FaDHO_qa178GByKybdT_BuE8_dYk99G5Uvx_gdONXAOO2EaXidpVQ==");

    static {
        // The result is discarded. Parsing "57" gives parts [57].
        Version.parse("57");
    }
}
