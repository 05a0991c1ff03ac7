/*
 * Singleton checkout event giving the base checkout route, which the QR-code and thank-you routes
 * extend.
 */
package app.checkout;

import app.navigation3.CheckoutEvent;

public final class CheckoutRoute implements CheckoutEvent {
    public static final CheckoutRoute INSTANCE = new CheckoutRoute();

    @Override
    public final String getRoute() {
        return "checkout_route";
    }
}
