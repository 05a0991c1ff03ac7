package gtin

import app.barcode.scanner.ScanResult

/** What a typed-in code is: a product GTIN, a coupon code, a non-product code or neither. */
const val VALID = 0
const val COUPON = 1
const val INVALID = 2
const val NON_PRODUCT = 3

/**
 * Turns the entry screen's (text, kind) pair into the scanner's result: product and coupon codes
 * go on as the typed text, anything else is unsupported.
 */
fun ScanResult(data: String, type: Int): ScanResult =
    if (type == VALID || type == COUPON) ScanResult.Success(data) else ScanResult.Unsupported

/** Sample codes the non-prod entry screen fills in. */
class GtinValues {
    val testProduct = "4058172268717"
    val pdsError = "4000000000006"
}

/** Checks typed-in codes by length and GS1 check digit. */
class GtinValidation {
    /** EAN-8, UPC-A (12) or EAN-13 digits with a correct GS1 check digit. */
    fun verifyProductGTIN(code: String): Boolean =
        code.length in setOf(8, 12, 13) && code.all(Char::isDigit) && checkDigitOk(code)

    /** dm coupon codes: 13 digits starting with prefix 99 and a correct check digit. */
    fun verifyCouponGTIN(code: String): Boolean =
        code.length == 13 && code.startsWith("99") && code.all(Char::isDigit) && checkDigitOk(code)

    private fun checkDigitOk(code: String): Boolean {
        val body = code.dropLast(1)
        val sum = body.reversed().mapIndexed { i, c -> (c - '0') * if (i % 2 == 0) 3 else 1 }.sum()
        return (10 - sum % 10) % 10 == code.last() - '0'
    }
}
