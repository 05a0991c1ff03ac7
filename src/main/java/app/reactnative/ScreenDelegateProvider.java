/*
 * A Function0 that builds a new ReactRootDelegate for the held activity on every invoke, so
 * callers that want one shared delegate must cache the result.
 */
package app.reactnative;

import de.dm.meindm.android.reactnative.ReactNativeScreenActivity;

import kotlin.jvm.functions.Function0;

public final class ScreenDelegateProvider implements Function0<ReactRootDelegate> {
    public final ReactNativeScreenActivity activity;

    public ScreenDelegateProvider(ReactNativeScreenActivity reactNativeScreenActivity) {
        super();
        this.activity = reactNativeScreenActivity;
    }

    @Override
    public ReactRootDelegate invoke() {
        return new ReactRootDelegate(this.activity);
    }
}
