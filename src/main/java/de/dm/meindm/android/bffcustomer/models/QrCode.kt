/*
 * Serializable pair of required strings, both kept as plain text without further parsing.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

@Serializable
data class QrCode(
    val rejectFennetec: String,
    val printFennetec: String
)
