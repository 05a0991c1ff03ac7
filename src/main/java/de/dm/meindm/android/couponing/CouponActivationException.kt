package de.dm.meindm.android.couponing

import errorcodes.ErrorCode

/** The backend refused to activate a coupon; errorCode is its mapped error (null when it sent none). */
class CouponActivationException(val errorCode: ErrorCode?, message: String? = null) :
    Exception(message ?: "Coupon activation refused: $errorCode")
