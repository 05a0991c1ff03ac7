/*
 * Forwards each click to HintScreenViewManager.onButtonClickListener with the manager and size
 * fixed at construction plus the clicked view.
 */
package de.dm.meindm.android.reactnative.hintscreen;

import android.view.View;

public final class HintScreenItemClickListener implements View.OnClickListener {
    public final HintScreenViewManager manager;
    public final int size;

    public HintScreenItemClickListener(HintScreenViewManager manager, int size) {
        this.manager = manager;
        this.size = size;
    }

    @Override
    public final void onClick(View view) {
        HintScreenViewManager.onButtonClickListener(this.manager, this.size, view);
    }
}
