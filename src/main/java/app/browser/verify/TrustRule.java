package app.browser.verify;

/** Trust rule that defines if a verifier should trust a platform implementation. */
public interface TrustRule {
    /**
     * Returns true when pi satisfies this rule. ExcludeRuleSet turns its members' matches into a
     * rejection.
     */
    boolean matches(PackageSignature pi);
}
