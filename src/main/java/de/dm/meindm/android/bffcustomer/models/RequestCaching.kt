/*
 * Maps the serialized key kuba to kubaCache, which stays null when the key is absent.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCaching(
    @SerialName("kuba")
    val kubaCache: KubaCache? = null
)
