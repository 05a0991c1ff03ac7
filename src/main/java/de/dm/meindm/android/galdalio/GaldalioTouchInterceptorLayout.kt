/*
 * Decides per touch, from the player's current mode, whether the gesture belongs to the player's
 * child views, to targetView, or to nobody. onInterceptTouchEvent records that choice in
 * motionEventState and intercepts every touch not meant for the player. onTouchEvent then reads
 * the recorded choice, so it relies on interception having run first.
 */
package de.dm.meindm.android.galdalio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.config.dm.DiProperty
import app.player.AppLogger
import app.player.GaldalioPresenter
import app.player.MotionEventTarget
import de.dm.meindm.android.galdalio.PipUiState.PipMode
import kotlin.math.roundToInt

/**
 * Routes each touch either to the Galdalio child views or to targetView, depending on the current
 * player mode.
 */
class GaldalioTouchInterceptorLayout: RelativeLayout {

    private val motionEventStateHandlerDelegate = DiProperty(MotionEventStateHandler::class)
    private val motionEventStateHandler: MotionEventStateHandler by motionEventStateHandlerDelegate

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * targetView must be assigned before the first APP touch, while motionEventState is filled in
     * by onInterceptTouchEvent.
     */
    lateinit var targetView: View
    lateinit var motionEventState: MotionEventTarget

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // A null event cannot be hit-tested, so it falls back to the app.
        motionEventState = if (event == null) {
            MotionEventTarget.APP
        } else {
            when(motionEventStateHandler.galdalioStateHandler.playerState.value.mode) {
                PipMode.CLOSED -> {
                    AppLogger.log(MotionEventStateHandler.TAG, "Galdalio player is not visible")
                    MotionEventTarget.APP
                }

                PipMode.LOGIN_SCREEN -> {
                    AppLogger.log(MotionEventStateHandler.TAG, "Galdalio player is fullscreen and touched")
                    MotionEventTarget.GALDALIO
                }

                // While initializing, touches are swallowed: they are intercepted, but
                // onTouchEvent does not pass them on.
                PipMode.INITIALIZING -> {
                    AppLogger.log(MotionEventStateHandler.TAG, "Galdalio player is fullscreen and initializing")
                    MotionEventTarget.IGNORE
                }

                PipMode.FULLSCREEN -> {
                    AppLogger.log(MotionEventStateHandler.TAG, "Galdalio player is fullscreen and touched")
                    MotionEventTarget.GALDALIO
                }

                PipMode.PIP -> {
                    val presenter = motionEventStateHandler.galdalioPipCoordinator
                    // Each of the presenter's stored rectangle values is passed through convert
                    // before the hit rectangle is built.
                    val target = with(presenter.rectHelper.getDimenUtil2()) {
                        Rect(
                            convert(presenter.rectLeft),
                            convert(presenter.rectTop),
                            convert(presenter.rectWidth),
                            convert(presenter.rectHeight)
                        )
                    }

                    // Touch coordinates are rounded first, so (10.6, 20.4) is tested as (11, 20);
                    // Rect.contains includes the left and top edges but excludes the right and
                    // bottom.
                    if (target.contains(event.x.roundToInt(), event.y.roundToInt())) {
                        AppLogger.log(GaldalioPresenter.TAG, "Galdalio player is minimized and touched")
                        MotionEventTarget.GALDALIO
                    } else {
                        AppLogger.log(GaldalioPresenter.TAG, "Galdalio player is minimized and not touched")
                        MotionEventTarget.APP
                    }
                }
            }
        }


        // Only the Galdalio target lets the children receive the event; otherwise this layout takes it
        return when (motionEventState) {
            // Deferring to RelativeLayout lets the touch reach the player's child views.
            MotionEventTarget.GALDALIO -> super.onInterceptTouchEvent(event)
            else -> true
        }
    }

    /**
     * Once intercepted, the rest of the gesture arrives here. APP touches go to targetView, while
     * IGNORE and GALDALIO report them as unhandled.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean =
        when (motionEventState) {
            // The event is redispatched to targetView as a full dispatch, so that view's own
            // children and listeners see it.
            MotionEventTarget.APP -> targetView.dispatchTouchEvent(event)
            else -> false
        }
}
