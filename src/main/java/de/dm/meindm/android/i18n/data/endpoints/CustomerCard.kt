/*
 * Wraps one non-null string; a missing customerCard key makes decoding throw.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class CustomerCard(
    val customerCard: String
)
