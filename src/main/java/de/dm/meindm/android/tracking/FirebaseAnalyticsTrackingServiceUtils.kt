/*
 * Converts tracking data into the forms the Firebase Analytics SDK accepts. Product fields become
 * an item parameter map. Consent flags become either lowercase string pairs or Firebase
 * consent-type settings. A string-keyed map becomes an Android Bundle. Content that does not fit
 * is logged through trackingLogger rather than thrown, and the JvmName makes these functions
 * visible to Java as FirebaseAnalyticsTrackingServiceKt.
 */
@file:JvmName("FirebaseAnalyticsTrackingServiceKt")

package de.dm.meindm.android.tracking

import android.os.Bundle
import android.os.Parcelable

import com.google.firebase.analytics.FirebaseAnalytics

import de.dm.om.omtracking.TrackingServiceID
import de.dm.om.omtracking.getTrackingServiceID
import de.dm.om.omtracking.models.Product

import java.util.Locale

fun Product.toParams(quantity: Long = 1): Map<String, *> = mutableMapOf<String, Any?>(
    "item_id" to productId,
    "item_name" to name,
    "item_brand" to brand,
    "quantity" to quantity,
    "price" to unitPrice,
).also { params ->
    categories?.forEachIndexed { i: Int, category: String ->
        if (i >= 5) {
            trackingLogger.debug(FirebaseAnalyticsTrackingService.TAG, "Category list of product exceeds 5")
        } else {
            // The first category gets no suffix and later ones get their position. For example,
            // indexes 0, 1 and 4 give item_category, item_category2 and item_category5.
            params["item_category${if (i == 0) "" else i + 1}"] = category
        }
    }
}

/**
 * Keys use the lowercased consent id and values use the lowercased status name. For example, a
 * true value gives "granted" and a false value gives "denied".
 */
internal fun Map<AnalyticsConsentKey, Boolean>.toParams() = map { entry ->
    Pair(
        entry.key.id.lowercase(Locale.ROOT),
        entry.value.toConsentStatus().name.lowercase(Locale.ROOT),
    )
}.toMap()

val TrackingServiceID.Companion.FIREBASE_ANALYTICS get() = FirebaseAnalyticsTrackingService::class.getTrackingServiceID()

private fun Boolean.toConsentStatus() =
    if (this) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

/**
 * Each entry goes to the typed Bundle setter that matches its runtime type. Any other type,
 * including null, Float or collections, is logged and left out.
 */
internal fun Map<String, *>.toBundle() = Bundle().apply {
    this@toBundle.forEach { (key, value) ->
        when (value) {
            is String -> putString(key, value)
            is Array<*> -> (value as? Array<Parcelable>)?.let { array ->
                putParcelableArray(key, array)
            } ?: trackingLogger.warning(FirebaseAnalyticsTrackingService.TAG, "Unsupported array type for key $key: $value")

            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Double -> putDouble(key, value)
            else -> trackingLogger.warning(FirebaseAnalyticsTrackingService.TAG, "Unsupported value type for key $key: $value")
        }
    }
}

/**
 * A missing key counts as denied because only an explicit true grants consent. GoogleAds controls
 * both AD_STORAGE and AD_USER_DATA.
 */
internal fun Map<AnalyticsConsentKey, Boolean>.toSettings() = mapOf(
    Pair(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, (this[AnalyticsConsentKey.Analytics] == true).toConsentStatus()),
    Pair(FirebaseAnalytics.ConsentType.AD_STORAGE, (this[AnalyticsConsentKey.GoogleAds] == true).toConsentStatus()),
    Pair(FirebaseAnalytics.ConsentType.AD_USER_DATA, (this[AnalyticsConsentKey.GoogleAds] == true).toConsentStatus()),
    Pair(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, (this[AnalyticsConsentKey.GoogleRemarketing] == true).toConsentStatus()),
)
