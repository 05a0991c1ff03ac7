package text

/** String building helpers that the decompiled data classes' toString calls. */
object StringHelpers {
    /** Appends [value] and the closing [close] to [builder] and returns the whole text. */
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Boolean, close: Char): String =
        builder.append(value).append(close).toString()
}
