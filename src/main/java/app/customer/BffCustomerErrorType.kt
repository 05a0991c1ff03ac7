package app.customer

import de.dm.meindm.android.R
import errors.ErrorEvent

/**
 * Why the customer (BFF) update failed: the codes of NetworkErrorMapper for source "42", the missing
 * POSMIS identification, an invalid Scan & Go cart id and an invalid QR code. errorMessage is the
 * text that tracking reports with the code. The alert shows [title] (null: the generic one), [message]
 * with the code, and its confirm (retry) and dismiss buttons.
 */
enum class BffCustomerErrorType(
    override val errorCode: String,
    val errorMessage: String,
    val title: Int? = null,
    val message: Int = R.string.bff_customer_error_message,
    val confirmText: Int = R.string.bff_customer_error_retry,
    val dismissText: Int? = R.string.bff_customer_error_dismiss,
) : ErrorEvent {
    BFF_CUSTOMER_CONNECTION_LOST("42-00", "connection lost"),
    BFF_CUSTOMER_NO_NETWORK("42-01", "no network connection"),
    BFF_CUSTOMER_INVALID_RESPONSE("42-02", "invalid response"),
    BFF_CUSTOMER_CLIENT_ERROR("42-40", "client error"),
    BFF_CUSTOMER_UNAUTHORIZED("42-41", "unauthorized"),
    BFF_CUSTOMER_FORBIDDEN("42-43", "forbidden"),
    BFF_CUSTOMER_SERVER_ERROR("42-50", "server error"),
    BFF_CUSTOMER_OTHER("42-88", "unknown error"),
    BFF_CUSTOMER_CANCELED("42-canceled", "request canceled"),
    BFF_CUSTOMER_NO_POSMIS("42-posmis", "no customer identification"),
    BFF_SCAN_GO_CART_ID("42-cart", "invalid cart id"),
    BFF_CUSTOMER_QR_CODE_INVALID("42-qrcode", "QR code expired"),
}
