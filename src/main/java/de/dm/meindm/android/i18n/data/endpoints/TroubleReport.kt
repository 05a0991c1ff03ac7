/*
 * Wraps one required string for encoding and decoding with kotlinx.serialization.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class TroubleReport(
    val troubleReport: String
)
