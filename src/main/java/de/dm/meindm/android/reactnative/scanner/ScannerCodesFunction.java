/*
 * Adapts ScannerFragment.onCodesScanned to a one-argument function; an argument that is not a List
 * throws ClassCastException.
 */
package de.dm.meindm.android.reactnative.scanner;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ScannerCodesFunction implements Function1 {
    public final ScannerFragment fragment;

    public ScannerCodesFunction(ScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        return ScannerFragment.onCodesScanned(this.fragment, (List) obj);
    }
}
