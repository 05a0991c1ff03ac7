package pdf

import errors.ErrorEvent

/** Why a PDF could not be shown: the download's failures (codes of NetworkErrorMapper, source "06") or no viewer. */
internal enum class PdfErrorType(override val errorCode: String) : ErrorEvent {
    PDF_CONNECTION_LOST("06-00"),
    PDF_NO_NETWORK("06-01"),
    PDF_INVALID_RESPONSE("06-02"),
    PDF_CLIENT_ERROR("06-40"),
    PDF_UNAUTHORIZED("06-41"),
    PDF_FORBIDDEN("06-43"),
    PDF_SERVER_ERROR("06-50"),
    PDF_OTHER("06-88"),
    PDF_CANCELED("06-canceled"),
    NO_PDF_VIEWER_AVAILABLE("06-viewer"),
}
