/*
 * Click listener whose onClick takes no action on the clicked view apart from reading
 * MainActivity's companion.
 */
package app.main;

import android.view.View;

import de.dm.meindm.android.MainActivity;

public final class EmptyClickListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity.Companion companion = MainActivity.Companion;
    }

}
