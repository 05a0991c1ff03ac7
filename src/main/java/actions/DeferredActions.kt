package actions

/**
 * Counts quick taps: [click] runs its action on the [requiredClicks]th tap, when no two taps were
 * more than [maxGapMillis] apart, and then starts counting again.
 */
class DeferredActions(private val requiredClicks: Int = 7, private val maxGapMillis: Long = 1000L) {
    private var count = 0
    private var lastClick = 0L

    fun click(action: () -> Unit) {
        val now = System.currentTimeMillis()
        count = if (now - lastClick <= maxGapMillis) count + 1 else 1
        lastClick = now
        if (count >= requiredClicks) {
            count = 0
            action()
        }
    }
}
