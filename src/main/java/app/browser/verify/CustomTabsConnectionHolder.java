/*
 * Shared state for one service connection: a weakly held context, an atomic slot for the service,
 * and a one-count latch that threads wait on until CustomTabsConnection counts it down.
 */
package app.browser.verify;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Takes care of connecting to a Chrome verification service. */
public final class CustomTabsConnectionHolder {
    public final CountDownLatch bound;
    public CustomTabsConnection connection;
    public final WeakReference<Context> contextRef;
    public final AtomicReference<t.b_2> serviceRef;

    public CustomTabsConnectionHolder(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.serviceRef = new AtomicReference<>();
        // With a count of one, a single countDown releases every waiter, and any later countDown
        // has no further effect.
        this.bound = new CountDownLatch(1);
    }
}
