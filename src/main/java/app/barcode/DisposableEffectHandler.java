/*
 * Implements y0.M_2 so that b() passes the stored ResumeRefreshObserver to c on the owner's
 * Lifecycle, fetched through getLifecycle() at call time rather than at construction.
 */
package app.barcode;

import androidx.lifecycle.LifecycleOwner;

public final class DisposableEffectHandler implements y0.M_2 {
    public final LifecycleOwner lifecycleOwner;
    public final ResumeRefreshObserver observer;

    public DisposableEffectHandler(LifecycleOwner lifecycleOwner, ResumeRefreshObserver resumeRefreshObserver) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = resumeRefreshObserver;
    }

    @Override
    public final void b() {
        this.lifecycleOwner.getLifecycle().c(this.observer);
    }
}
