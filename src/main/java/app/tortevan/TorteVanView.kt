/*
 * Draws an overlay of outlined trace rectangles and filled highlight rectangles on a React Native
 * view. setTraceUpdates stores rectangles by traceId and redraws. Each draw schedules a
 * TraceRemoveTask two seconds later, which drops the trace and redraws, and pendingRemovals keeps
 * at most one such task per traceId.
 */
package app.tortevan

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.ThemedReactContext

class TorteVanView(
    context: ThemedReactContext,
) : View(context) {

    internal val traceUpdates = HashMap<Int, TraceUpdate>()
    internal var highlightedRectangles: List<RectF> = ArrayList()
    /**
     * Maps a traceId to its scheduled removal; TraceRemoveTask clears its own entry when it runs.
     */
    internal val pendingRemovals = HashMap<Int, Runnable>()

    private val strokePaint: Paint = Paint()
    private val fillPaint: Paint = Paint()

    init {
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 6f
        }
        fillPaint.apply {
            style = Paint.Style.FILL
            color = 0xccc8e6ff.toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        traceUpdates.values.forEach { traceUpdate ->
            strokePaint.color = traceUpdate.color

            canvas.drawRect(
                traceUpdate.rectangle,
                strokePaint
            )

            val traceId = traceUpdate.traceId
            val removeTask = TraceRemoveTask(
                view = this,
                traceId = traceId,
            )

            // Scheduling only when no task is pending stops repeated redraws from extending the
            // lifetime: a trace first drawn at 0 ms is removed at about 2000 ms even if it is
            // drawn again at 500 ms.
            if (!pendingRemovals.containsKey(traceId)) {
                pendingRemovals[traceId] = removeTask
                UiThreadUtil.runOnUiThread(removeTask, 2_000)
            }
        }

        highlightedRectangles.forEach { rect ->
            canvas.drawRect(
                rect,
                fillPaint
            )
        }
    }

    fun setHighlightedElementsRectangles(elementsRectangles: List<RectF>) {
        highlightedRectangles = elementsRectangles
        invalidate()
    }

    fun setTraceUpdates(traceUpdates: List<TraceUpdate>) {
        for (traceUpdate in traceUpdates) {
            val traceId = traceUpdate.traceId

            // A trace reported again cancels its pending removal, so its two-second timer restarts
            // on the next draw.
            if (pendingRemovals.containsKey(traceId)) {
                UiThreadUtil.removeOnUiThread(pendingRemovals[traceId])
                pendingRemovals.remove(traceId)
            }

            this.traceUpdates[traceId] = traceUpdate
        }
        invalidate()
    }
}
