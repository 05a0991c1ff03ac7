package de.dm.meindm.android.reactnative.scanner;

import result.ResultCallback;

import io.sentry.Q_2;
import io.sentry.V0_2;

// The captured value is a ScannerFragment for results and a String for the scope callback.
public final class ScannerCallbackAdapter implements V0_2, ResultCallback {
    public final Object value;

    public ScannerCallbackAdapter(Object value) {
        this.value = value;
    }

    @Override
    public void onResult(Object obj) {
        // Valid only when value is a ScannerFragment and obj is a Boolean. Otherwise the casts
        // throw ClassCastException.
        ScannerFragment.onPermissionResult((ScannerFragment) this.value, (Boolean) obj);
    }

    @Override
    public void b(Q_2 scope) {
        // Requires value to be a String.
        scope.p((String) this.value);
    }
}
