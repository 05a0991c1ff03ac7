/*
 * Holds two required strings, faq and recommend, for kotlinx.serialization decoding.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Legal(
    val faq: String,
    val recommend: String,
)
