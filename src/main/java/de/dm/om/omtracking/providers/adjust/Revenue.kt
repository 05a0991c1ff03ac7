/*
 * Pairs a currency with an amount for revenue events sent to Adjust.
 */
package de.dm.om.omtracking.providers.adjust

internal data class Revenue(
    internal val currency: String,
    internal val amount: Double,
)
