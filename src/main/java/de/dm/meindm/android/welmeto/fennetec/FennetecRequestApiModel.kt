/*
 * Serializable request body for kotlinx.serialization with one nullable flag, printBon.
 */
package de.dm.meindm.android.welmeto.fennetec

import kotlinx.serialization.Serializable

@Serializable
data class FennetecRequestApiModel(
    val printBon: Boolean?,
)
