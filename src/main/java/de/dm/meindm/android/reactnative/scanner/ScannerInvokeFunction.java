/*
 * Wraps ScannerFragment.invokeAction as a no-argument function bound to the fragment given at
 * construction.
 */
package de.dm.meindm.android.reactnative.scanner;

import kotlin.jvm.functions.Function0;

public final class ScannerInvokeFunction implements Function0 {
    public final ScannerFragment fragment;

    public ScannerInvokeFunction(ScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return ScannerFragment.invokeAction(this.fragment);
    }
}
