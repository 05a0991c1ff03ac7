/*
 * Groups the per-feature endpoint settings into one kotlinx-serializable object, so a whole
 * configuration document decodes in a single call into typed nested objects.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

/**
 * Properties without defaults must be present when decoding, or decoding fails; the nullable ones
 * defaulting to null may be absent, leaving that feature's settings null.
 */
@Serializable
data class Endpoints(
    val troubleReport: TroubleReport,
    val dm: Dm,
    val glueckskind: Glueckskind? = null,
    val customerCard: CustomerCard? = null,
    val coupons: Coupons? = null,
    val payback: Payback? = null,
    val legal: Legal,
    val checkout: Checkout,
    val account: Account,
    val storeFinder: StoreFinder,
    val killswitch: Killswitch,
    val maut: Maut? = null,
    val curity: Curity? = null,
    val hairCosmetics: HairCosmetics? = null,
    val ebon: Ebon? = null,
    val liveShopping: LiveShopping,
    val mobileSelfCheckout: MobileSelfCheckout? = null,
    val bff: Bff,
)
