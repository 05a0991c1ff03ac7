/*
 * Holds the QR token text and the two fennetec toggle flags.
 */
package app.consent.state

data class FennetecUiState(val qrTokenString: String, val showToggle: Boolean, val rejectFennetec: Boolean)
