/*
 * Wraps a deep link URI with an optional page name for query and page matching.
 */
package de.dm.om.omtracking.models

import android.net.Uri

data class DeepLinkInfo(val url: Uri, val pageName: String? = null) {
    val encodedQuery: String? get() = url.encodedQuery

    fun hasQueryParameters() =
        !url.queryParameterNames.isNullOrEmpty()

    fun matchesPageName(pageName: String) = pageName == this.pageName
}
