/*
 * Carries three required player strings; if any is missing, decoding fails.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class LiveShopping(
    val player: String,
    val playerV3: String,
    val playerV4: String
)
