/*
 * Serializable settings record whose five fields are required non-null Strings, so decoding fails
 * if any is missing.
 */
package com.usercentrics.sdk.models.dataFacade

import kotlinx.serialization.Serializable

@Serializable
data class DataTransferObjectSettings(
    val id: String,
    val controllerId: String,
    val referrerControllerId: String,
    val language: String,
    val version: String
)
