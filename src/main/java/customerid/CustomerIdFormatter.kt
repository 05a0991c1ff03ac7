package customerid

import accessibility.toSpokenDigits

/** The customer id as a screen reader reads it (the customer card's content description). */
object CustomerIdFormatter {
    fun format(customerId: String): String = toSpokenDigits(customerId)
}
