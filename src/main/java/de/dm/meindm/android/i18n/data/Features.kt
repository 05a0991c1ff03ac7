/*
 * One Boolean switch per app feature; none has a default, so serialized input must supply each.
 */
package de.dm.meindm.android.i18n.data

import kotlinx.serialization.Serializable

@Serializable
data class Features(
    val customerCard: Boolean,
    val ebon: Boolean,
    val glueckskind: Boolean,
    val hairCosmetics: Boolean,
    val maut: Boolean,
    val payback: Boolean,
    val disposalOfOldEquipment: Boolean,
    val bff: Boolean
)
