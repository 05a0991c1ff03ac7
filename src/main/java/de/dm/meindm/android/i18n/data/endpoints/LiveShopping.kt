/*
 * Wraps one required player string, with no default, as a serializable value.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class LiveShopping(
    val player: String,
)
