/*
 * Names of the query parameters for the analytics session and instance IDs.
 */
package de.dm.meindm.android.tracking

object AnalyticsQueryParam {
    const val SESSION_ID = "ga_sessionId"
    const val INSTANCE_ID = "ga_instanceId"
}
