/*
 * Holds the one shared TenantConfig for tenant id 650, language cs, country CZ and suffix cz. The
 * static initializer builds it once with its resource ids.
 */
package app.tenant2;

import java.util.Locale;

public final class LanguageCzechia extends TenantConfig {
    public static final LanguageCzechia INSTANCE;
    static {
        INSTANCE = new LanguageCzechia("650", "cs", "CZ", 2132017159, 2132017158, 2132083464, 2132083465, 2131230975, "cz", null, 3072);
    }
    /**
     * The locale and mask parameters do not reach TenantConfig, which is always given
     * Locale.GERMANY and dd.MM.yyyy. Tenant id, ISO codes, resources and suffix pass through.
     */
    public LanguageCzechia(String tenantId, String languageIso, String countryIso, int titleRes, int subtitleRes, int buttonTextRes, int hintRes, int iconRes, String countrySuffix, Locale locale, int mask) {
        super(tenantId, languageIso, countryIso, titleRes, subtitleRes, buttonTextRes, hintRes, iconRes, countrySuffix, Locale.GERMANY, "dd.MM.yyyy");
    }
}
