/*
 * Serializable holder for a single required `ebon` string, decoded as part of `Endpoints`.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Ebon(
    val ebon: String
)
