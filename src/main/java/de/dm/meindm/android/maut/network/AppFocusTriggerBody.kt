package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

/**
 * Body des App-Focus-Triggers.
 *
 * @property customerId Kundennummer.
 */
@Serializable
data class AppFocusTriggerBody(
    val customerId: String
)
