/*
 * Nests the decoded sas and usercentrics entries together; both must be present.
 */
package de.dm.meindm.android.i18n.data.sdks

import kotlinx.serialization.Serializable

@Serializable
internal data class Sdks(
    val sas: Sas,
    val usercentrics: Usercentrics
)
