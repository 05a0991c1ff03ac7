/*
 * Carries the payback card EAN, its description and button visibility.
 */
package app.consent.state

data class PaybackState(val paybackCardEan: String, val paybackIdContentDescription: String, val showPaybackPayButton: Boolean)
