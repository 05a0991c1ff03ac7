/*
 * Implements l_2 so that a() returns true on every call, whatever the app state.
 */
package app.main;

import de.dm.meindm.android.StartActivity;

import l2.l_2;

public final class AlwaysAllowedCheck implements l_2 {

    @Override // l2.l_2
    public final boolean a() {
        StartActivity.Companion companion = StartActivity.Companion;
        return true;
    }

}
