/*
 * Trust rule that accepts a package only when its name, debug flag, version ceiling and exact set
 * of signature digests all agree with the rule's fields. The checks run in that order, and the
 * first mismatch returns false.
 */
package app.browser.verify;

import java.util.HashSet;
import java.util.Set;

/** Rule describing a signed package. */
public final class SignaturePackageRule implements TrustRule {
    public String packageName;
    public Set<String> signatures;
    public boolean debug;
    public VersionRange versionRange;

    static {
        // Loads the known signature set classes.
        HashSet hashSet = new HashSet();
        hashSet.addAll(SignatureSet45.signatureHashes);
        hashSet.addAll(SignatureSet45.signatureHashes);
        hashSet.addAll(SignatureSet57.signatureHashes);
        hashSet.addAll(SignatureSet57.signatureHashes);
        hashSet.addAll(SignatureSet40.signatureHashes);
        hashSet.addAll(SignatureSet40.signatureHashes);
    }

    @Override
    public final boolean matches(PackageSignature pi) {
        if (!packageName.equals(pi.packageName)) {
            return false;
        } else if (pi.debug.booleanValue() != debug) {
            return false;
        } else {
            Version maxVersion = versionRange.version;
            Version version = Version.parse(pi.versionName);
            // A null ceiling skips the version check. For example, a ceiling of 57 against a
            // package version of 57.0.1 compares [57] with [57,0,1]; the shorter array ranks
            // lower, so the package is rejected.
            if (maxVersion != null && maxVersion.compareTo(version) < 0) {
                return false;
            }
            return signatures.equals(pi.signatures);
        }
    }
}
