package app.barcode.scanner

import android.graphics.RectF
import kotlinx.coroutines.delay

internal class RectFlashCoroutine(
    private val target: RectF,
    private val source: RectF
) {
    /**
     * Copies source into target, waits one second, then empties target in place.
     */
    suspend fun run() {
        target.set(source)
        delay(1_000)
        target.setEmpty()
    }
}

/** Shows source in this rect for one second (RectFlashCoroutine). */
internal suspend infix fun RectF.flash(source: RectF) = RectFlashCoroutine(this, source).run()
