/*
 * Holds the one shared TenantConfig for tenant id 210, language de, country AT and suffix at. The
 * static initializer creates it once, together with its resource ids.
 */
package app.tenant2;

import java.util.Locale;

public final class LanguageAustria extends TenantConfig {
    public static final LanguageAustria INSTANCE;
    static {
        INSTANCE = new LanguageAustria("210", "de", "AT", 2132017153, 2132017152, 2132083466, 2132083457, 2131230948, "at", null, 3072);
    }
    /**
     * The locale and mask arguments are not passed on. TenantConfig always receives Locale.GERMANY
     * and the date pattern dd.MM.yyyy, while the first nine arguments go through unchanged.
     */
    public LanguageAustria(String tenantId, String languageIso, String countryIso, int titleRes, int subtitleRes, int buttonTextRes, int hintRes, int iconRes, String countrySuffix, Locale locale, int mask) {
        super(tenantId, languageIso, countryIso, titleRes, subtitleRes, buttonTextRes, hintRes, iconRes, countrySuffix, Locale.GERMANY, "dd.MM.yyyy");
    }
}
