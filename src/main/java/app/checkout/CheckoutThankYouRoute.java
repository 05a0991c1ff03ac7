/*
 * Singleton checkout event whose route is the thank-you path nested under the base checkout route.
 */
package app.checkout;

import app.navigation3.CheckoutEvent;

public final class CheckoutThankYouRoute implements CheckoutEvent {
    public static final CheckoutThankYouRoute INSTANCE = new CheckoutThankYouRoute();

    @Override
    public final String getRoute() {
        return "checkout_route/thank_you";
    }
}
