package de.dm.meindm.android.couponing.net

/** How often a PAYBACK coupon can be redeemed, from the API's usageType (0, 1, else unknown). */
enum class UsageType { A_LA_CARTE, HAS_CHARGES, UNKNOWN }
