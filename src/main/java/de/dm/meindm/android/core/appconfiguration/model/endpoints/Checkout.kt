/*
 * Decodes two required strings; decoding fails if either key is missing.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
public data class Checkout(
    public val checkout: String,
    public val checkoutNext: String
)
