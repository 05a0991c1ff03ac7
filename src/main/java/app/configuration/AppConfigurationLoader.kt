/*
 * Loads a tenant's app configuration from a raw resource chosen by environment, fills in review
 * slug placeholders outside production, and decodes the text as JSON into AppConfiguration.
 * reviewSlug is read on every load, so a new value only takes effect on the next loadConfiguration
 * call.
 */
package app.configuration

import android.content.Context
import app.integration.EnvironmentKind
import json.JsonProvider
import de.dm.meindm.android.core.appconfiguration.model.AppConfiguration
import app.tenant.configFor

internal class AppConfigurationLoader(private val applicationContext: Context, private val environment: EnvironmentKind) {
    var reviewSlug = "rls"

    fun loadConfiguration(tenantCode: String): AppConfiguration {
        // NONPROD reads the tenant's subtitleResId and every other environment reads titleResId.
        val rawResId = when (environment) {
            EnvironmentKind.NONPROD -> configFor(tenantCode).subtitleResId
            else -> configFor(tenantCode).titleResId
        }

        var webviewContent = applicationContext.resources.openRawResource(rawResId).bufferedReader().use { it.readText() }

        // Outside production the raw config contains review slug placeholders
        if (environment != EnvironmentKind.PROD) {
            // With the default "rls", both placeholders become "rls"; with a slug such as "abc",
            // the intern placeholder becomes "abc.review.intern".
            val webviewReviewSlugIntern =
                if (reviewSlug == "rls") {
                    reviewSlug
                } else {
                    reviewSlug + ".review.intern"
                }

            webviewContent =
                webviewContent
                    .replace("\${webviewReviewSlug}", reviewSlug)
                    .replace("\${webviewReviewSlugIntern}", webviewReviewSlugIntern)

            // For the default slug, every ".review" anywhere in the text is removed, not only text
            // that came from the placeholders.
            if (reviewSlug == "rls") {
                webviewContent = webviewContent.replace(".review", "")
            }
        }

        return JsonProvider.json().decodeFromString(AppConfiguration.serializer(), webviewContent)
    }
}
