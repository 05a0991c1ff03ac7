/*
 * Holds the one shared TenantConfig for tenant id 260, language bs, country BA and suffix ba. It
 * is built once in the static initializer.
 */
package app.tenant2;

import java.util.Locale;

public final class LanguageBosnia extends TenantConfig {
    public static final LanguageBosnia INSTANCE;
    static {
        INSTANCE = new LanguageBosnia("260", "bs", "BA", 2132017155, 2132017154, 2132083459, 2132083458, 2131230950, "ba", null, 3072);
    }
    /**
     * The locale and mask given here do not reach TenantConfig, which always gets Locale.GERMANY
     * and the pattern dd.MM.yyyy. The other arguments pass through unchanged.
     */
    public LanguageBosnia(String tenantId, String languageIso, String countryIso, int titleRes, int subtitleRes, int buttonTextRes, int hintRes, int iconRes, String countrySuffix, Locale locale, int mask) {
        super(tenantId, languageIso, countryIso, titleRes, subtitleRes, buttonTextRes, hintRes, iconRes, countrySuffix, Locale.GERMANY, "dd.MM.yyyy");
    }
}
