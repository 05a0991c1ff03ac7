/*
 * A back-press callback that routes back presses to a MainActivity or, when none is set, to the
 * ReactInstanceManager of the ReactNativeAppHost resolved from DiContainer.
 */
package app.reactnative;

import androidx.activity.OnBackPressedCallback;

import de.dm.meindm.android.MainActivity;

import app.config.dm.DiContainer;

import kotlin.jvm.internal.Reflection;

public final class ReactNativeDelegate extends OnBackPressedCallback {
    public MainActivity mainActivity;

    public ReactNativeDelegate() {
        // Starts disabled, so the dispatcher skips it until setEnabled(true) is called.
        super(false);
    }

    @Override
    public final void handleOnBackPressed() {
        MainActivity mainActivity2 = this.mainActivity;
        if (mainActivity2 != null) {
            mainActivity2.popBackStackIfNeeded();
        } else {
            ((ReactNativeAppHost) DiContainer.INSTANCE.resolve(Reflection.getOrCreateKotlinClass(ReactNativeAppHost.class))).getReactInstanceManager().onBackPressed();
        }
    }
}
