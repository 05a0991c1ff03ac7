/*
 * Trust rule whose matches ignores the package data and returns true; one static instance is
 * shared by all callers.
 */
package app.browser.verify;

/** Rule that always matches. */
public final class AllowAllRule implements TrustRule {
    public static final AllowAllRule INSTANCE = new AllowAllRule();

    @Override
    public final boolean matches(PackageSignature pi) {
        return true;
    }
}
