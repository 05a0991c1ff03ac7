/*
 * Holds four required strings for kotlinx.serialization, each keyed by its property name.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Account(
    val newsletter: String,
    val addresses: String,
    val data: String,
    val customerInfos: String
)
