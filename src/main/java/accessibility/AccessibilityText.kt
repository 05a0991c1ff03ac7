package accessibility

/** Content descriptions for screen readers (written from HintScreenView, its caller). */
object AccessibilityText {
    /** The label, then its state and a hint where given, separated by commas. */
    fun describe(label: String, state: String, hint: String): String =
        listOf(label, state, hint).filter { it.isNotBlank() }.joinToString(", ")
}
