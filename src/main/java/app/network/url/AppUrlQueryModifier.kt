/*
 * Appends the app's standard query parameters to a Uri builder: an appInfo tag, a fixed src, the
 * theme and the login flag, and then the caller's extra parameters.
 */
package app.network.url

import android.net.Uri

class AppUrlQueryModifier(
    private val theme: String,
    private val loggedIn: Boolean,
    private val additionalParams: Map<String, String>,
) : (Uri.Builder) -> Unit {

    override fun invoke(builder: Uri.Builder) {
        // With appName "x", appVersion "1.2", osVersion "14" and buildNumber "7", the value
        // becomes "x-1.2_Android-14_7".
        builder.appendQueryParameter("appInfo", with(webClientUtils) { "$appName-${appVersion}_Android-${osVersion}_$buildNumber" })
        builder.appendQueryParameter("src", "store-app")
        builder.appendQueryParameter("theme", theme)
        builder.appendQueryParameter("appLogin", loggedIn.toString())

        // Only parameters with both a non-empty name and a non-empty value are appended.
        additionalParams.filterKeys { it.isNotEmpty() }
            .filterValues { it.isNotEmpty() }
            .forEach { builder.appendQueryParameter(it.key, it.value) }
    }
}
