/*
 * Singleton checkout event whose route is the QR-code path nested under the base checkout route.
 */
package app.checkout;

import app.navigation3.CheckoutEvent;

public final class CheckoutQrCodeRoute implements CheckoutEvent {
    public static final CheckoutQrCodeRoute INSTANCE = new CheckoutQrCodeRoute();

    @Override
    public final String getRoute() {
        return "checkout_route/qr_code";
    }
}
