/*
 * Holds an error body decoded with kotlinx.serialization, where both fields default to null when
 * absent, and maps its string code onto the ErrorCode enum for callers.
 */
package de.dm.meindm.android.couponing.net

import errorcodes.ErrorCode
import kotlinx.serialization.Serializable
import app.logging.AppLogger

@Serializable
data class CouponError(
    val errorCode: String? = null,
    val errorMessage: String? = null,
) {
    fun toErrorEnum(): ErrorCode? {
        return when (errorCode) {
            "PAYBACK_NOT_AVAILABLE" -> ErrorCode.PAYBACK_NOT_AVAILABLE
            "MISSING_CUSTOMER_ID" -> ErrorCode.MISSING_CUSTOMER_ID
            "PARTIAL" -> ErrorCode.PARTIAL
            "COM-00001" -> ErrorCode.COM_00001
            "PAYBACK_TOKEN_EXPIRED" -> ErrorCode.PAYBACK_TOKEN_EXPIRED

            "PAINT_TOKEN_ERROR" -> ErrorCode.PAINT_TOKEN_ERROR
            "CAM-00010" -> ErrorCode.CAM_00010
            "CAM-00012" -> ErrorCode.CAM_00012
            "CAM-00085" -> ErrorCode.CAM_00085
            "CAM-00086" -> ErrorCode.CAM_00086
            "CAM-00090" -> ErrorCode.CAM_00090

            "CDM-00010" -> {
                AppLogger.warn(ErrorCode.TAG, "Payback marketing permission not granted 50-12")
                ErrorCode.CDM_00010
            }

            // A missing code yields null rather than UNKNOWN, so callers can tell an absent code
            // from an unrecognised one.
            null -> null
            else -> {
                // Any other string, for example "CAM-00011", is logged with the raw code and
                // mapped to UNKNOWN instead of failing.
                AppLogger.warn(
                    ErrorCode.TAG,
                    "Unknown error code '$errorCode' from PAYBACK received"
                )
                ErrorCode.UNKNOWN
            }
        }
    }
}
