/*
 * A Function0 that reads the "parameters" string extra from the activity's current intent on each
 * call, so it returns null when the extra is absent.
 */
package app.reactnative;

import de.dm.meindm.android.reactnative.ReactNativeScreenActivity;

import kotlin.jvm.functions.Function0;

public final class ParametersProvider implements Function0<String> {
    public final ReactNativeScreenActivity activity;

    public ParametersProvider(ReactNativeScreenActivity reactNativeScreenActivity) {
        super();
        this.activity = reactNativeScreenActivity;
    }

    @Override
    public String invoke() {
        return this.activity.getIntent().getStringExtra("parameters");
    }
}
