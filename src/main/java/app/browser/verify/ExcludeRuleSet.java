package app.browser.verify;

import java.util.List;

/** Rule set that allows a connection unless any of the contained rules match. */
public final class ExcludeRuleSet implements TrustRule {
    public List<TrustRule> rules;

    @Override
    public final boolean matches(PackageSignature pi) {
        // Stops at the first matching rule. An empty list allows everything, and a null list
        // throws NullPointerException.
        for (TrustRule rule : rules) {
            if (rule.matches(pi)) {
                return false;
            }
        }
        return true;
    }
}
