package app.consent.state

/** How screen readers read a card or customer number: digit by digit ("1 0 0 1"). */
fun String.toContentDescription(): String = toCharArray().joinToString(" ")

/** The spoken form of the PAYBACK card number [cardEan]. */
fun getPaybackDescriptionContent(cardEan: String): String = cardEan.toContentDescription()
