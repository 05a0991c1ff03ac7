/*
 * Serializable model; decoding requires both registration and myFamily strings.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Glueckskind(
    val registration: String,
    val myFamily: String,
)
