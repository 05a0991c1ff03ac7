/*
 * On a click, reads the TypedValue in RNGestureHandlerButtonViewManager.a_2.t into a local and
 * takes no other action.
 */
package app.gesture;

import android.util.TypedValue;
import android.view.View;

import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager;

public final class ButtonClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View view) {
    TypedValue typedValue = RNGestureHandlerButtonViewManager.a_2.t;
  }

}
