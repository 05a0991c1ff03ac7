/*
 * A click listener that calls navigateUp on the held ReactNativeScreenActivity for any view it is
 * attached to. The clicked view itself is not read.
 */
package app.reactnative;

import android.view.View;

import de.dm.meindm.android.reactnative.ReactNativeScreenActivity;

public final class ReactNativeClickListener implements View.OnClickListener {
    public final ReactNativeScreenActivity activity;

    public ReactNativeClickListener(ReactNativeScreenActivity reactNativeScreenActivity) {
        super();
        this.activity = reactNativeScreenActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.navigateUp();
    }
}
