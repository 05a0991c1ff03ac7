/*
 * Serializable pair of required strings, faq and recommend, neither with a default.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Legal(
    val faq: String,
    val recommend: String
)
