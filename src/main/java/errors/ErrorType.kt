package errors

/** Errors of the app itself, not of one backend. */
enum class ErrorType(override val errorCode: String) : ErrorEvent {
    NO_NETWORK_CONNECTION("APP-01"),
    LOGOUT_ERROR("APP-02"),
    NO_PDF_VIEWER_AVAILABLE("APP-03"),
    BFF_CUSTOMER_NO_POSMIS("BFF-10"),
    BFF_CUSTOMER_QR_CODE_INVALID("BFF-11"),
    BFF_SCAN_GO_CART_ID("BFF-12"),
}
