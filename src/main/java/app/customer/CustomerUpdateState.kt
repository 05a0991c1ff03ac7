package app.customer

/** The outcome of a customer (BFF) update: no error is a success. */
data class CustomerUpdateState(
    val isUpdating: Boolean = false,
    val error: BffCustomerErrorType? = null,
) {
    val isSuccess: Boolean get() = error == null
}
