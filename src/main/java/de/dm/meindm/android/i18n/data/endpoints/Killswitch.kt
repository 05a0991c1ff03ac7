/*
 * Wraps one required string; decoding fails when the killswitch key is absent.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Killswitch(
    val killswitch: String,
)
