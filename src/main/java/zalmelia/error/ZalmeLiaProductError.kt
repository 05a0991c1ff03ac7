package zalmelia.error

/** The product error codes the Scan & Go backend sends as a failure's description (read with valueOf). */
enum class ZalmeLiaProductError { PRODUCT_NOT_FOUND, INVALID_BARCODE, UNABLE_TO_ADD_PRODUCT }
