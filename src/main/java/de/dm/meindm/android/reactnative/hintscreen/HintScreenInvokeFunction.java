/*
 * Wraps HintScreenViewManager.connectWifiAction as a no-argument function on the captured manager
 * and returns that call's result.
 */
package de.dm.meindm.android.reactnative.hintscreen;

import kotlin.jvm.functions.Function0;

public final class HintScreenInvokeFunction implements Function0 {
    public final HintScreenViewManager manager;

    public HintScreenInvokeFunction(HintScreenViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        return HintScreenViewManager.connectWifiAction(this.manager);
    }
}
