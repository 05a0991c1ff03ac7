package de.dm.om.omconsentsdk;

public final class R {
    private R() {
    }
}
