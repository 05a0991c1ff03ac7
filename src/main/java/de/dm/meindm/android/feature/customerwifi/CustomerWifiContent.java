/*
 * Builds the customer wifi screen content as a function of a Composer and an int. Unless the skip
 * branch is taken, it keeps a WifiConnectAction for the held fragment in the composer and passes
 * it to WifiActions.
 */
package de.dm.meindm.android.feature.customerwifi;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import wifi.WifiActionsKt;
import wifi.WifiConnectAction;

// Compose content of the customer wifi screen; the connect action is remembered per fragment
public final class CustomerWifiContent implements Function2 {
    public final CustomerWifiFragment fragment;

    public CustomerWifiContent(CustomerWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The skip branch runs only when the low two bits of p2 equal 2 (6 & 3 is 2, for example)
        // and composer.t() is true.
        if ((((Number) p2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            composer.J(-1725303208);
            CustomerWifiFragment customerWifiFragment = this.fragment;
            boolean changed = composer.l(customerWifiFragment);
            Object wifiConnectAction = composer.f();
            // A new action replaces the stored one when composer.l(fragment) returns true or the
            // stored value is Composer.a_2.a; otherwise the stored action is reused.
            if (changed || wifiConnectAction == Composer.a_2.a) {
                wifiConnectAction = new WifiConnectAction(customerWifiFragment);
                composer.C(wifiConnectAction);
            }
            Function0 function = (Function0) wifiConnectAction;
            composer.B();
            WifiActionsKt.WifiActions(0, null, function, composer);
        }
        // Both branches return Unit.
        return Unit.INSTANCE;
    }
}
