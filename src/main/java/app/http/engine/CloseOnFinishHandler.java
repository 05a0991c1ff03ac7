/*
 * Callback that ignores its throwable argument, closes the held resource, and returns Unit.
 */
package app.http.engine;

import Hi.I_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CloseOnFinishHandler implements Function1 {

    public final I_2 resource;

    public CloseOnFinishHandler(I_2 closableResource) {
        this.resource = closableResource;
    }

    @Override
    public final Object invoke(Object throwable) {
        I_2 closableResource = this.resource;
        // A null resource is tolerated: the call becomes a no-op instead of throwing
        // NullPointerException.
        if (closableResource != null) {
            closableResource.close();
        }
        return Unit.INSTANCE;
    }
}
