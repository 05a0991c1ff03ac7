package accessibility

/** The digits of [number] one by one, so that a screen reader reads a customer id digit by digit. */
fun toSpokenDigits(number: String): String = number.toList().joinToString(" ")
