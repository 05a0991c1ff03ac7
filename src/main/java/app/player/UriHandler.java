/*
 * Callback contract for code that reacts to a single Android Uri.
 */
package app.player;

import android.net.Uri;

public interface UriHandler {
    void handleUri(Uri uri);
}
