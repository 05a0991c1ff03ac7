/*
 * Builds the static ExcludeRuleSet SETTINGS once, when the class initializes, from
 * TrustedPackage.TRUSTED_PACKAGES. Each trusted package becomes one SignaturePackageRule carrying
 * its package name, a one-element signature set, its debug flag and its version range. Rule order
 * follows the iteration order of that collection.
 */
package app.login;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import app.browser.verify.ExcludeRuleSet;
import app.browser.verify.SignaturePackageRule;
import app.browser.verify.TrustRule;

public final class SettingsProvider {
    public static final ExcludeRuleSet SETTINGS;

    static {
        Iterable trustedPackages = TrustedPackage.TRUSTED_PACKAGES;
        // The value from CollectionsKt.j is used only as the starting capacity of the list.
        int size = CollectionsKt.j(trustedPackages);
        ArrayList rules = new ArrayList<>(size);

        for (TrustedPackage trustedPackage : (Iterable<TrustedPackage>) trustedPackages) {
            String packageName = trustedPackage.packageName;
            // The set holds exactly one signature per package, and it cannot be modified.
            Set signatures = Collections.singleton(trustedPackage.signature);

            SignaturePackageRule rule = new SignaturePackageRule();
            rule.packageName = packageName;
            rule.signatures = signatures;
            rule.debug = trustedPackage.debug;
            rule.versionRange = trustedPackage.versionRange;
            rules.add(rule);
        }

        SignaturePackageRule[] ruleArray = (SignaturePackageRule[]) rules.toArray(new SignaturePackageRule[0]);

        // The copy has the same length and the same runtime element type, typed as TrustRule[] for
        // asList.
        TrustRule[] trustRules = Arrays.copyOf(ruleArray, ruleArray.length);

        ExcludeRuleSet ruleSet = new ExcludeRuleSet();
        // Arrays.asList gives a fixed-size list backed by the copied array, so adding or removing
        // rules through it throws.
        ruleSet.rules = Arrays.asList(trustRules);
        SETTINGS = ruleSet;
    }
}
