/*
 * Serializable identification that bundles a nested QrCode with a token and an expiration, all
 * required.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

@Serializable
data class Identification(
    val qrCode: QrCode,
    val token: String,
    val expiration: String
)
