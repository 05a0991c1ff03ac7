/*
 * Callback interface for touch, offset and cancel notifications about a single GestureHandler,
 * generic over the handler's self-referencing type.
 */
package gesture;

import android.view.MotionEvent;

import com.swmansion.gesturehandler.core.GestureHandler;

public interface GestureHandlerListener {
    <T extends GestureHandler<T>> void handleTouch(T handler, MotionEvent event);

    <T extends GestureHandler<T>> void handleOffset(T handler, int x, int y);

    <T extends GestureHandler<T>> void handleCancel(T handler);
}
