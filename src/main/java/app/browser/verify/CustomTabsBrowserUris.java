/*
 * Holds four parsed URIs, each pairing a browser-specific scheme with an https target, and one of
 * them nests a second scheme. The static block builds all four once, when the class first loads.
 */
package app.browser.verify;

import android.net.Uri;

public final class CustomTabsBrowserUris {
    public static final Uri chromeUri;
    public static final Uri edgeUri;
    public static final Uri firefoxUri;
    public static final Uri samsungUri;

    static {
        chromeUri = Uri.parse("googlechrome://https://www.example.com");
        samsungUri = Uri.parse("samsunginternet://com.sec.android.app.sbrowser://https://www.example.com");
        firefoxUri = Uri.parse("firefox://https://www.example.com");
        edgeUri = Uri.parse("microsoft-edge://https://www.example.com");
    }
}
