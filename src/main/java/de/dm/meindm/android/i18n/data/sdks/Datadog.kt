/*
 * Holds one integer decoded from the lang key; decoding fails without it.
 */
package de.dm.meindm.android.i18n.data.sdks

import kotlinx.serialization.Serializable

@Serializable
internal data class Datadog(
    val lang: Int
)
