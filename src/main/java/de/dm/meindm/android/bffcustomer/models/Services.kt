package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

/**
 * Only fennetec has a default, so a missing key yields Fennetec(); the other two keys must be
 * present.
 */
@Serializable
data class Services(
    val payback: PaybackCustomer?,
    val glueckskind: Glueckskind?,
    val fennetec: Fennetec? = Fennetec(),
)
