/*
 * Holds a flow of consent maps, each giving a Boolean per AnalyticsConsentKey.
 */
package de.dm.meindm.android.tracking

import kotlinx.coroutines.flow.Flow

class FirebaseAnalyticsTrackingConsentProvider(val analyticsConsentFlow: Flow<Map<AnalyticsConsentKey, Boolean>>)
