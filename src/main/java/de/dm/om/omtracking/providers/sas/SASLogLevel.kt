package de.dm.om.omtracking.providers.sas

import com.ralnoro.mkt.mobile.sdk.util.SLog

/** How much the SAS collector logs; value is the collector's SLog level. */
enum class SASLogLevel(val value: Int) {
    INFO(SLog.INFO),
    ALL(SLog.ALL),
}
