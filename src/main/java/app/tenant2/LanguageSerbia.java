/*
 * Holds the one shared TenantConfig for tenant id 980, language sr, country RS and suffix rs. It
 * has its own sr-RS locale and a date pattern that ends in a dot.
 */
package app.tenant2;

import java.util.Locale;

public final class LanguageSerbia extends TenantConfig {
    public static final LanguageSerbia INSTANCE;

    static {
        INSTANCE = new LanguageSerbia("980", "sr", "RS", 2132017174, 2132017173, 2132083477, 2132083476, 2131231031, "rs", new Locale("sr", "RS"), "dd.MM.yyyy.");
    }

    /**
     * Unlike the other tenant classes in this package, this one forwards the locale and the date
     * pattern exactly as they are given, with no fixed replacement.
     */
    public LanguageSerbia(String tenantId, String languageIso, String countryIso, int titleRes, int subtitleRes, int buttonTextRes, int hintRes, int iconRes, String countrySuffix, Locale locale, String datePattern) {
        super(tenantId, languageIso, countryIso, titleRes, subtitleRes, buttonTextRes, hintRes, iconRes, countrySuffix, locale, datePattern);
    }
}
