/*
 * Carries three required strings; having no defaults, each key must appear when decoding.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Curity(
    val discover: String,
    val callback: String,
    val obvoTro: String
)
