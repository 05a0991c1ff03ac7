/*
 * A Runnable that, each time it runs, asks the ReactRootDelegate for a fresh props Bundle and sets
 * it as the root view's app properties, so every run pushes the current values.
 */
package app.reactnative;

import F7.P_2;

import android.os.Bundle;

public final class AppPropertiesUpdater implements Runnable {
    public final P_2 rootView;
    public final ReactRootDelegate delegate;

    public AppPropertiesUpdater(P_2 rootView, ReactRootDelegate delegate) {
        super();
        this.rootView = rootView;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        Bundle bundle = this.delegate.buildProps();
        this.rootView.setAppProperties(bundle);
    }
}
