/*
 * Holds the one shared TenantConfig for tenant id 540, language hr, country HR and suffix hr. The
 * static initializer builds it once with its resource ids.
 */
package app.tenant2;

import java.util.Locale;

public final class LanguageCroatia extends TenantConfig {
    public static final LanguageCroatia INSTANCE;
    static {
        INSTANCE = new LanguageCroatia("540", "hr", "HR", 2132017164, 2132017163, 2132083463, 2132083462, 2131230972, "hr", null, 3072);
    }
    /**
     * Whatever locale and mask are passed, TenantConfig gets Locale.GERMANY and the date pattern
     * dd.MM.yyyy. The remaining arguments are forwarded unchanged.
     */
    public LanguageCroatia(String tenantId, String languageIso, String countryIso, int titleRes, int subtitleRes, int buttonTextRes, int hintRes, int iconRes, String countrySuffix, Locale locale, int mask) {
        super(tenantId, languageIso, countryIso, titleRes, subtitleRes, buttonTextRes, hintRes, iconRes, countrySuffix, Locale.GERMANY, "dd.MM.yyyy");
    }
}
