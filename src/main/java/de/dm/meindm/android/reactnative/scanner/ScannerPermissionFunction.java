/*
 * Adapts ScannerFragment.onPermissionChanged to a one-argument function, casting the argument to
 * Boolean and returning the call's result.
 */
package de.dm.meindm.android.reactnative.scanner;

import kotlin.jvm.functions.Function1;

public final class ScannerPermissionFunction implements Function1 {
    public final ScannerFragment fragment;

    public ScannerPermissionFunction(ScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        return ScannerFragment.onPermissionChanged(this.fragment, (Boolean) obj);
    }
}
