/*
 * A Function0 that reads the "title" string extra from the activity's current intent each time it
 * is invoked, yielding null when the intent lacks that extra.
 */
package app.reactnative;

import de.dm.meindm.android.reactnative.ReactNativeScreenActivity;

import kotlin.jvm.functions.Function0;

public final class TitleProvider implements Function0<String> {
    public final ReactNativeScreenActivity activity;

    public TitleProvider(ReactNativeScreenActivity reactNativeScreenActivity) {
        super();
        this.activity = reactNativeScreenActivity;
    }

    @Override
    public String invoke() {
        return this.activity.getIntent().getStringExtra("title");
    }
}
