/*
 * Holds the one shared TenantConfig for tenant id 430, language sk, country SK and suffix sk. The
 * static initializer builds it once with its resource ids.
 */
package app.tenant2;

import java.util.Locale;

public final class LanguageSlovakia extends TenantConfig {
    public static final LanguageSlovakia INSTANCE;
    static {
        INSTANCE = new LanguageSlovakia("430", "sk", "SK", 2132017178, 2132017177, 2132083479, 2132083478, 2131231034, "sk", null, 3072);
    }
    /**
     * Whatever locale and mask are passed, TenantConfig gets Locale.GERMANY and the pattern
     * dd.MM.yyyy. The remaining arguments are forwarded unchanged.
     */
    public LanguageSlovakia(String tenantId, String languageIso, String countryIso, int titleRes, int subtitleRes, int buttonTextRes, int hintRes, int iconRes, String countrySuffix, Locale locale, int mask) {
        super(tenantId, languageIso, countryIso, titleRes, subtitleRes, buttonTextRes, hintRes, iconRes, countrySuffix, Locale.GERMANY, "dd.MM.yyyy");
    }
}
