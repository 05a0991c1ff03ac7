/*
 * Appends an already-encoded path, dropping one leading slash and turning encoded slashes into
 * separators.
 */
package app.network.url

import android.net.Uri

class EncodedPathModifier(
    private val path: String,
) : (Uri.Builder) -> Unit {

    override fun invoke(builder: Uri.Builder) {

        builder.appendEncodedPath(path.removePrefix("/").replace("%2F", "/").replace("%2f", "/"))
    }
}
