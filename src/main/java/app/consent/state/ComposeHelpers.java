package app.consent.state;

import app.ui.runtime.ComposeContext;

public final class ComposeHelpers {
    // Closes the current group, opens one with the given key and reads its next slot.
    public static Object readSlotInGroup(ComposeContext composer, int key) {
        // The end precedes the start, so the slot read comes from the group just opened.
        composer.endGroup();
        composer.startGroup(key);
        Object value = composer.nextSlot();
        return value;
    }
}
