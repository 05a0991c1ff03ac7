/*
 * DisposableEffect result that writes the stored brightness into the held layout params and
 * applies them to the activity's window. This happens when the effect leaves composition or its
 * keys change.
 */
package app.support;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.runtime.DisposableEffectResult;

public final class WindowBrightnessSetter implements DisposableEffectResult {
    public final Activity activity;
    public final float brightnessValue;
    public final WindowManager.LayoutParams params;

    public WindowBrightnessSetter(Activity activity, WindowManager.LayoutParams layoutParams, float f) {
        this.activity = activity;
        this.params = layoutParams;
        this.brightnessValue = f;
    }

    @Override
    public final void dispose() {
        Window window = this.activity.getWindow();
        // params is mutated in place, and the window only picks up the change through the
        // setAttributes call after it.
        this.params.screenBrightness = this.brightnessValue;
        window.setAttributes(this.params);
    }
}
