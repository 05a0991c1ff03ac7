package app.gesture;

import com.swmansion.gesturehandler.core.GestureHandler;

/**
 * Acts on whatever gesture handler the given DataStoreDelegates holds when run.
 */
public final class GestureHandlerRunnable implements Runnable {

  public final DataStoreDelegates handler;

  public GestureHandlerRunnable(DataStoreDelegates handler) {
    this.handler = handler;
  }

  @Override
  public final void run() {
    // Read at run time, so a handler set or cleared after construction is seen.
    GestureHandler gestureHandler = handler.gestureHandler;
    // Only a handler still in state 2 is activated and then ended.
    if (gestureHandler != null && gestureHandler.f == 2) {
      gestureHandler.a(false);
      gestureHandler.k();
    }
  }

}
