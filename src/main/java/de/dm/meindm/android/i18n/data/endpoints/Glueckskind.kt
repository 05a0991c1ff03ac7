/*
 * Holds two required strings that kotlinx.serialization decodes from matching JSON keys.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Glueckskind(
    val registration: String,
    val myFamily: String,
)
