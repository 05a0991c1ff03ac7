/*
 * Forwards each invoke to a() on the stored S8.e_2 and returns Unit.
 */
package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SessionClearer implements Function0 {
    public final S8.e_2 session;

    public SessionClearer(S8.e_2 permissionState) {
        this.session = permissionState;
    }

    @Override
    public final Object invoke() {
        this.session.a();
        return Unit.INSTANCE;
    }
}
