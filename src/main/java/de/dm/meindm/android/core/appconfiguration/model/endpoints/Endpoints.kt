/*
 * Groups per-service endpoint models into one serializable configuration object; Coupons comes
 * from the i18n endpoints package.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import de.dm.meindm.android.i18n.data.endpoints.Coupons
import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null and may be absent when decoding; the others are required, so a
 * missing one makes decoding fail.
 */
@Serializable
data class Endpoints(
    val troubleReport: TroubleReport,
    val dm: Dm,
    val glueckskind: Glueckskind? = null,
    val coupons: Coupons? = null,
    val payback: Payback? = null,
    val legal: Legal,
    val checkout: Checkout,
    val account: Account,
    val storeFinder: StoreFinder,
    val killswitch: Killswitch,
    val maut: Maut? = null,
    val curity: Curity,
    val hairCosmetics: HairCosmetics? = null,
    val ebon: Ebon? = null,
    val fennetec: Fennetec? = null,
    val liveShopping: LiveShopping,
    val bff: Bff,
    val webviews: Webviews,
    val customerService: CustomerService,
)
