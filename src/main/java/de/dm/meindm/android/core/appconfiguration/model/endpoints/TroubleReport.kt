/*
 * Wraps a single troubleReport string, which must be present when decoding.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class TroubleReport(val troubleReport:String)
