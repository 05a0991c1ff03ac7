/*
 * Deprecated NativeView subclass whose one constructor is protected and passes null to NativeView.
 */
package app.gesture;

import app.rootview.NativeView;

@kotlin.Deprecated(
    message =
        "Use <GestureHandlerRootView /> component instead. Check gesture handler installation instructions in documentation for more information.")
public final class LegacyGestureRootView extends NativeView {

  protected LegacyGestureRootView() {
    super(null);
  }

}
