/*
 * Groups a secret ID and four info values in one immutable data class.
 */
package de.dm.om.omtracking.providers.adjust

data class AdjustSignature(
    val secretId: Long,
    val info1: Long,
    val info2: Long,
    val info3: Long,
    val info4: Long,
)
