/*
 * Holds two required strings, settingsId and tenant, read when this object is decoded.
 */
package de.dm.meindm.android.i18n.data.sdks

import kotlinx.serialization.Serializable

@Serializable
internal data class Usercentrics(
    val settingsId: String,
    val tenant: String,
)
