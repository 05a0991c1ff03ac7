/*
 * Wraps one required string; decoding fails when the checkout key is absent.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Checkout(
    val checkout: String
)
