package de.dm.meindm.android.tracking;

public final class R {
    private R() {
    }
}
