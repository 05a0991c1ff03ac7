/*
 * Serializable request body that carries a customer ID and a token to activate an account.
 */
package de.dm.meindm.android.registeraccount.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ActivateAccountRequestApiModel(
  val customerId: Long,
  val token: String,
)
