/*
 * Holds one remote link, whose href defaults to empty when absent.
 */
package de.dm.meindm.android.couponing.net

import kotlinx.serialization.Serializable

@Serializable
data class UrlRemote(
    val href: String = "",
)
