/*
 * Click listener that treats any click on its view as a back press by calling onBackPressed on the
 * stored activity. The clicked view itself is ignored.
 */
package app.main;

import android.view.View;

import de.dm.meindm.android.MainActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BackPressClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity.Companion companion = MainActivity.Companion;
        this.activity.onBackPressed();
    }

}
