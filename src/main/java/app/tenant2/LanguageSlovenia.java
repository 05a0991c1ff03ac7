/*
 * Holds the one shared TenantConfig for tenant id 760, language sl, country SI and suffix si. The
 * static initializer builds it once with its resource ids.
 */
package app.tenant2;

import java.util.Locale;

public final class LanguageSlovenia extends TenantConfig {
    public static final LanguageSlovenia INSTANCE;
    static {
        INSTANCE = new LanguageSlovenia("760", "sl", "SI", 2132017176, 2132017175, 2132083481, 2132083480, 2131231035, "si", null, 3072);
    }
    /**
     * The locale and mask given here do not reach TenantConfig, which always receives
     * Locale.GERMANY and dd.MM.yyyy. The other arguments pass straight through.
     */
    public LanguageSlovenia(String tenantId, String languageIso, String countryIso, int titleRes, int subtitleRes, int buttonTextRes, int hintRes, int iconRes, String countrySuffix, Locale locale, int mask) {
        super(tenantId, languageIso, countryIso, titleRes, subtitleRes, buttonTextRes, hintRes, iconRes, countrySuffix, Locale.GERMANY, "dd.MM.yyyy");
    }
}
