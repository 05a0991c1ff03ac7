/*
 * Serializable Payback point balance, holding available, blocked and total counts as Long.
 */
package de.dm.meindm.android.payback.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaybackPoints(
    val availablePoints: Long,
    val blockedPoints: Long,
    val totalPoints: Long,
)
