/*
 * Captures a package's name, version name and debug flag, plus the set of SHA-512 digests of its
 * signatures, each encoded as URL-safe Base64. equals and hashCode combine all four fields, so the
 * object can be compared directly with the values a trust rule holds.
 */
package app.browser.verify;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Iterator;

/** Basic information about a package on the platform. */
public final class PackageSignature {
    public final String packageName;
    public final HashSet signatures;
    public final String versionName;
    public final Boolean debug;

    public PackageSignature(PackageInfo pi, boolean debug)
            throws NoSuchAlgorithmException {
        String packageName = pi.packageName;
        Signature[] signatures = pi.signatures;
        // Keeping the digests in a set drops duplicate signatures and makes the comparison
        // independent of signature order.
        HashSet signatureHashes = new HashSet();
        for (Signature signature : signatures) {
            String hash;
            try {
                // A 64-byte SHA-512 digest becomes 88 Base64 characters ending in two '=' padding
                // characters, because only URL_SAFE and NO_WRAP are set and padding is kept.
                hash =
                        Base64.encodeToString(
                                MessageDigest.getInstance("SHA-512").digest(signature.toByteArray()),
                                Base64.URL_SAFE | Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                // A missing SHA-512 provider surfaces here as an IllegalStateException rather than
                // as the declared checked exception.
                throw new IllegalStateException(
                        "Platform does not supportSHA-512 hashing");
            }
            signatureHashes.add(hash);
        }
        String versionName = pi.versionName;
        this.packageName = packageName;
        this.signatures = signatureHashes;
        this.versionName = versionName;
        this.debug = debug;
    }

    public PackageSignature() {
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof PackageSignature)) {
            return false;
        }

        PackageSignature other = (PackageSignature) obj;
        return packageName.equals(other.packageName)
                && versionName.equals(other.versionName)
                && debug.equals(other.debug)
                && signatures.equals(other.signatures);
    }

    @Override
    public final int hashCode() {
        // The multiplier 92821 mixes the package name with the version name. The debug flag then
        // adds 1 or 0, and each signature digest is folded in with the same multiplier, in the
        // set's iteration order.
        int hash = (packageName.hashCode() * 92821 + versionName.hashCode()) * 92821;
        hash = (debug.booleanValue() ? 1 : 0) + hash;
        for (Iterator iter = signatures.iterator(); iter.hasNext(); ) {
            String signature = (String) iter.next();
            hash = hash * 92821 + signature.hashCode();
        }
        return hash;
    }
}
