/*
 * Connection callback tied to one CustomTabsConnectionHolder. When the service drops, it logs the
 * event, empties the holder's service slot and releases the holder's latch.
 */
package app.browser.verify;

import android.content.ComponentName;

import logging.Logger;

/** Callback for Service connection. */
public final class CustomTabsConnection extends t.d_2 {
    public final CustomTabsConnectionHolder CustomTabsConnectionHolder;

    public CustomTabsConnection(CustomTabsConnectionHolder CustomTabsConnectionHolder) {
        this.CustomTabsConnectionHolder = CustomTabsConnectionHolder;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Logger.log("CustomTabsService is disconnected");
        CustomTabsConnectionHolder CustomTabsConnectionHolder = this.CustomTabsConnectionHolder;
        // The slot is cleared before the latch counts down, so a thread released from await sees
        // null rather than an earlier service.
        CustomTabsConnectionHolder.serviceRef.set(null);
        CustomTabsConnectionHolder.bound.countDown();
    }
}
