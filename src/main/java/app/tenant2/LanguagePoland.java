/*
 * Holds the one shared TenantConfig for tenant id 810, language pl, country PL and suffix pl. The
 * static initializer builds it once.
 */
package app.tenant2;

import java.util.Locale;

public final class LanguagePoland extends TenantConfig {
    public static final LanguagePoland INSTANCE;
    static {
        INSTANCE = new LanguagePoland("810", "pl", "PL", 2132017170, 2132017169, 2132083473, 2132083472, 2131231018, "pl", null, 3072);
    }
    /**
     * The locale and mask arguments do not reach TenantConfig; it receives Locale.GERMANY and
     * dd.MM.yyyy instead. The first nine arguments are forwarded unchanged.
     */
    public LanguagePoland(String tenantId, String languageIso, String countryIso, int titleRes, int subtitleRes, int buttonTextRes, int hintRes, int iconRes, String countrySuffix, Locale locale, int mask) {
        super(tenantId, languageIso, countryIso, titleRes, subtitleRes, buttonTextRes, hintRes, iconRes, countrySuffix, Locale.GERMANY, "dd.MM.yyyy");
    }
}
