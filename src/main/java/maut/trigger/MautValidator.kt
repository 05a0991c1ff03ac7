package maut.trigger

/**
 * Tells a MAUT coupon QR code (ScannerFragment): its content is "MAUT-" and the trigger's key, the part
 * the scanner tracks after that prefix. Written from its caller.
 */
class MautValidator {
    val pattern = Regex("^MAUT-[A-Za-z0-9_-]+$")
}
