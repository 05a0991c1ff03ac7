/*
 * Represents a scan outcome, either a decoded value or an unsupported-format marker.
 */
package app.barcode.scanner

sealed class ScanResult {
    data class Success(val gtin: String) : ScanResult()
    data object Unsupported : ScanResult()
}
