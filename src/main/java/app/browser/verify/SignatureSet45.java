package app.browser.verify;

import java.util.Collections;
import java.util.Set;

/** The set of verification signature hashes for version 45. */
public final class SignatureSet45 {
    /**
     * Single-entry immutable set, so adding to it throws UnsupportedOperationException.
     */
    public static final Set<String> signatureHashes =
            Collections.singleton(
                    "7fmduHKTdHHrlMvldlEqAIlSfii1tl35bxj1OXN5Ve8c4lU6URVu4xtSHc3BVZxS6WWJnxMDhIfQN0N0K2NDJg==");

    static {
        // The result is discarded. Parsing "45" gives parts [45].
        Version.parse("45");
    }
}
