/*
 * Forwards a UsercentricsReadyStatus to the stored Function1 and returns Unit whatever the
 * callback itself returns.
 */
package de.dm.om.omconsentsdk.usercentrics;

import com.usercentrics.sdk.UsercentricsReadyStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReadyStatusForwarder implements Function1 {
    public final Function1 callback;

    public ReadyStatusForwarder(Function1 function1) {
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast runs first, so a wrong argument type fails before the callback is reached. A
        // null callback throws NullPointerException at the next line.
        UsercentricsReadyStatus usercentricsReadyStatus = (UsercentricsReadyStatus) obj;
        this.callback.invoke(usercentricsReadyStatus);
        return Unit.INSTANCE;
    }
}
