/*
 * Turns a view click into a call to ReactHintScreenView.handleClick with the function and view
 * captured at construction; the clicked view is not passed on.
 */
package de.dm.meindm.android.reactnative.hintscreen;

import android.view.View;

public final class HintScreenClickListener implements View.OnClickListener {
    public final HintScreenInvokeFunction invokeFunction;
    public final ReactHintScreenView hintScreenView;

    public HintScreenClickListener(HintScreenInvokeFunction invokeFunction, ReactHintScreenView hintScreenView) {
        this.invokeFunction = invokeFunction;
        this.hintScreenView = hintScreenView;
    }

    @Override
    public final void onClick(View view) {
        ReactHintScreenView.handleClick(this.invokeFunction, this.hintScreenView);
    }
}
