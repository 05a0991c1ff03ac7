package de.dm.om.omcustomerengagement;

public final class R {
    private R() {
    }
}
