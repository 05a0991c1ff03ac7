/*
 * Holds the one shared TenantConfig for tenant id 480, language bg, country BG and suffix bg. The
 * static initializer builds it once with its resource ids.
 */
package app.tenant2;

import java.util.Locale;

public final class LanguageBulgaria extends TenantConfig {
    public static final LanguageBulgaria INSTANCE;
    static {
        INSTANCE = new LanguageBulgaria("480", "bg", "BG", 2132017157, 2132017156, 2132083461, 2132083460, 2131230956, "bg", null, 3072);
    }
    /**
     * TenantConfig receives Locale.GERMANY and dd.MM.yyyy whatever locale and mask are passed in.
     * The first nine arguments are forwarded as given.
     */
    public LanguageBulgaria(String tenantId, String languageIso, String countryIso, int titleRes, int subtitleRes, int buttonTextRes, int hintRes, int iconRes, String countrySuffix, Locale locale, int mask) {
        super(tenantId, languageIso, countryIso, titleRes, subtitleRes, buttonTextRes, hintRes, iconRes, countrySuffix, Locale.GERMANY, "dd.MM.yyyy");
    }
}
