/*
 * Singleton navigation target for the GTIN entry screen. getRoute always returns the same fixed
 * path string.
 */
package gtin;

import app.navigation3.CheckoutEvent;

public final class GtinEntryRoute implements CheckoutEvent {
    public static final GtinEntryRoute INSTANCE = new GtinEntryRoute();

    @Override
    public final String getRoute() {
        return "other_route/gtin_entry";
    }
}
