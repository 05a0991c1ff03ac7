/*
 * Extensions that copy a Uri into a builder, apply a block and return the rebuilt Uri.
 */
package app.network.url

import android.net.Uri
import app.config.dm.DiProperty

internal val webClientUtils: WebClientUtils by DiProperty(WebClientUtils::class)

fun Uri.addQueryParams(loggedIn: Boolean, theme: String, additionalQueryParams: Map<String, String>): Uri =
    modify(AppUrlQueryModifier(theme, loggedIn, additionalQueryParams))

fun Uri.modify(block: Uri.Builder.() -> Unit): Uri =
    buildUpon()
        .apply(block)
        .build()
