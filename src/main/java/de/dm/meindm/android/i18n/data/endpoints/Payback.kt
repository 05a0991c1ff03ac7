/*
 * Holds four strings for kotlinx.serialization; a missing appLink decodes as an empty string.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Payback(
    val default: String,
    val accountBinding: String,
    val points: String,
    val appLink: String = ""
)
