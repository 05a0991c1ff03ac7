package app.customercode

/**
 * rejectFennetec is true only when a fennetec service exists and is not activated.
 */
data class CustomerCodeZalmeLiaData(
    val rejectFennetec: Boolean,
    val rejectFennetecQrCode: String,
    val printFennetecQrCode: String
)
