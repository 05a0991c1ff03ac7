package de.dm.meindm.android.core.appconfiguration.model

import kotlinx.serialization.Serializable

/**
 * Each flag but tilda is required and non-null, so a payload lacking one fails to decode.
 */
@Serializable
data class Features(
    val customerCard: Boolean,
    val fennetec: Boolean,
    val glueckskind: Boolean,
    val hairCosmetics: Boolean,
    val maut: Boolean,
    val payback: Boolean,
    val disposalOfOldEquipment: Boolean,
    val accessibilityLink: Boolean,
    val kitex: Boolean,
    val zalmeLia: Boolean,
    val paybackPay: Boolean,
    val myInterests: Boolean,
    val miraculix: Boolean,
    /** The PAYBACK account binding's return link (dm://tilda?code=..&state=..) opens the PAYBACK screen. */
    val tilda: Boolean = false,
)
