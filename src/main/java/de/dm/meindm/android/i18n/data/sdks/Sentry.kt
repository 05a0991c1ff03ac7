/*
 * Holds one integer from the lang key; with no default, decoding needs it.
 */
package de.dm.meindm.android.i18n.data.sdks

import kotlinx.serialization.Serializable

@Serializable
internal data class Sentry(
    val lang: Int
)
