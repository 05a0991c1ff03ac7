package errorcodes

/** Errors the coupon backend (and PAYBACK behind it) reports, as CouponError.toErrorEnum maps them. */
enum class ErrorCode {
    PAYBACK_NOT_AVAILABLE,
    MISSING_CUSTOMER_ID,
    PARTIAL,
    COM_00001,
    PAYBACK_TOKEN_EXPIRED,
    PAINT_TOKEN_ERROR,
    CAM_00010,
    CAM_00012,
    CAM_00085,
    CAM_00086,
    CAM_00090,
    CDM_00010,
    UNKNOWN;

    companion object {
        const val TAG = "ErrorCode"
    }
}
