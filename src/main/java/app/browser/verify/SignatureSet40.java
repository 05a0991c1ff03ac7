/*
 * Exposes one fixed signature digest as an immutable single-element set. The static block parses
 * the version 4.0 and discards the result.
 */
package app.browser.verify;

import java.util.Collections;
import java.util.Set;

/** The set of verification signature hashes for version 4.0. */
public final class SignatureSet40 {
    public static final Set<String> signatureHashes =
            Collections.singleton(
                    "ABi2fbt8vkzj7SJ8aD5jc4xJFTDFntdkMrYXL3itsvqY1QIw-dZozdop5rgKNxjbrQAd5"
                            + "nntAGpgh9w84O1Xgg==");

    static {
        Version.parse("4.0");
    }
}
