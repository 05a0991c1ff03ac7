/*
 * Serializable wrapper whose stores key decodes into a list of StoreApiModel entries.
 */
package de.dm.meindm.android.zalmelia.config.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ConfigApiModel(
    val stores: List<StoreApiModel>,
)
