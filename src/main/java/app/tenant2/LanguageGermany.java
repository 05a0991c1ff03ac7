/*
 * Holds the one shared TenantConfig for tenant id 100, language de, country DE and suffix de. It
 * is created once when the class is initialized.
 */
package app.tenant2;

import java.util.Locale;

public final class LanguageGermany extends TenantConfig {
    public static final LanguageGermany INSTANCE;

    static {
        INSTANCE = new LanguageGermany("100", "de", "DE", 2132017161, 2132017160, 2132083466, 2132083467, 2131230986, "de", null, 3072);
    }

    /**
     * TenantConfig always gets Locale.GERMANY and the pattern dd.MM.yyyy here, whatever locale or
     * mask is passed. The other nine arguments are forwarded as given.
     */
    public LanguageGermany(String tenantId, String languageIso, String countryIso, int titleRes, int subtitleRes, int buttonTextRes, int hintRes, int iconRes, String countrySuffix, Locale locale, int mask) {
        super(tenantId, languageIso, countryIso, titleRes, subtitleRes, buttonTextRes, hintRes, iconRes, countrySuffix, Locale.GERMANY, "dd.MM.yyyy");
    }
}
