package app.consent.state

/**
 * customerState and paybackState may be null, while fennetecUiState is always present.
 */
data class QrCode(
	val customerState: CustomerState?,
	val paybackState: PaybackState?,
	val fennetecUiState: FennetecUiState,
	val detailText: Int,
	val showGlueckskindIcon: Boolean,
	val showPaybackIcon: Boolean,
)
