/*
 * Recognizes a tap sequence from the events given to u. It measures movement since the first
 * event, counts releases once f is 2, and calls a(false) when tapCount reaches numberOfTaps and
 * maxPointers is at least minPointers. A main-looper Handler holds at most one pending
 * timeoutTask, because every post first cancels earlier ones; t and x cancel it as well.
 */
package gesture

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import com.swmansion.gesturehandler.core.GestureHandler

class TapGestureHandler: GestureHandler<TapGestureHandler>() {
    var startX = 0f
    var startY = 0f
    var offsetX = 0f
    var offsetY = 0f
    var lastX = 0f
    var lastY = 0f
    var handler: Handler? = null
    var tapCount = 0

    val timeoutTask = UpdateRunnable(this)

    /**
     * Float.MIN_VALUE marks a limit as unset, so the check in u applies each of these three limits
     * only once it has been given another value.
     */
    var maxDeltaX = Float.MIN_VALUE
    var maxDeltaY = Float.MIN_VALUE
    var maxDistanceSquared = Float.MIN_VALUE
    var maxDurationMs: Long = 500
    var maxDelayMs: Long = 200
    var numberOfTaps: Int = 1
    var minPointers: Int = 1
    var maxPointers = 1

    init {
        C(true)
    }

    fun startTimeout() {
        // removeCallbacksAndMessages returns Unit, so the elvis branch runs only when handler is
        // null and creates it.
        handler?.removeCallbacksAndMessages(null)
            ?: run { handler = Handler(Looper.getMainLooper()) }
        handler?.postDelayed(timeoutTask, maxDurationMs)
    }

    override fun a(shouldCancelWhenOutside: Boolean) {
        super.a(shouldCancelWhenOutside)

        k()
    }

    override fun t() {
        handler?.removeCallbacksAndMessages(null)
    }

    override fun u(
        event: MotionEvent, sourceEvent: MotionEvent,
    ) {
        if (!D(sourceEvent)) return
        val actionState = this.f
        val action = sourceEvent.actionMasked

        if (actionState == 0) {
            offsetX = 0f
            offsetY = 0f
            startX = MotionEventUtils.pointerX(sourceEvent, true)
            startY = MotionEventUtils.pointerY(sourceEvent, true)
        }

        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // A pointer going down or up can move the reported position. The movement so far is
            // folded into the offset, and start is moved to the new reading. Example: start 100,
            // last 110, new reading 150 gives offset 10 and start = last = 150, so dx stays 10.
            offsetX += lastX - startX
            offsetY += lastY - startY

            lastX = MotionEventUtils.pointerX(sourceEvent, true)
            lastY = MotionEventUtils.pointerY(sourceEvent, true)
            startX = lastX
            startY = lastY
        } else {
            lastX = MotionEventUtils.pointerX(sourceEvent, true)
            lastY = MotionEventUtils.pointerY(sourceEvent, true)
        }

        if (maxPointers < sourceEvent.pointerCount) {
            maxPointers = sourceEvent.pointerCount
        }

        val dx = lastX - startX + offsetX
        val dy = lastY - startY + offsetY

        // Any limit that is set and exceeded calls m() and returns before the tap logic, so this
        // event counts no tap.
        if (maxDeltaX != Float.MIN_VALUE && Math.abs(dx) > maxDeltaX ||
            maxDeltaY != Float.MIN_VALUE && Math.abs(dy) > maxDeltaY ||
            maxDistanceSquared != Float.MIN_VALUE && dx * dx + dy * dy > maxDistanceSquared
        ) {
            m()
            return
        }

        // In state 2 a press restarts the timeout and a release counts a tap.
        if (actionState == 2) {
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_BUTTON_PRESS) {
                startTimeout()
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_BUTTON_RELEASE) {
                handler?.removeCallbacksAndMessages(null)
                    ?: run { handler = Handler(Looper.getMainLooper()) }
                tapCount++

                if (tapCount == numberOfTaps && maxPointers >= minPointers) {
                    a(false)
                } else {
                    // The sequence is not complete yet, so timeoutTask fires after maxDelayMs
                    // unless the next press reposts it. With numberOfTaps 2, the first release
                    // makes tapCount 1 and posts here, and the second press reposts with
                    // maxDurationMs.
                    handler?.postDelayed(timeoutTask, maxDelayMs)
                }
            }
        } else if (actionState == 0) {
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_BUTTON_PRESS) {
                d()
            }

            startTimeout()
        }
    }

    override fun x() {
        tapCount = 0
        // Zeroed so that u records the largest pointer count of the next sequence only.
        maxPointers = 0
        handler?.removeCallbacksAndMessages(null)
    }

    override fun z() {
        super.z()
        maxDeltaX = Float.MIN_VALUE
        maxDeltaY = Float.MIN_VALUE
        maxDistanceSquared = Float.MIN_VALUE

        maxDurationMs = 500L
        maxDelayMs = 200L

        numberOfTaps = 1
        minPointers = 1
    }
}
