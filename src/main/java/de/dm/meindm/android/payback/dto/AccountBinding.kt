/*
 * Serializable account binding record: the JSON key paybackCard fills paybackAccountId, and every
 * other key matches its property name.
 */
package de.dm.meindm.android.payback.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountBinding(
    val customerId: Long,
    @SerialName("paybackCard") val paybackAccountId: String,
    val paybackCardEan: String,
    val tenantId: Int,
    val thirdPartyEweAgreedTo: Boolean,
)
