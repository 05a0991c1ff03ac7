/*
 * Captures a consent service and a no-argument callback. When a UsercentricsReadyStatus arrives,
 * it calls UsercentricsConsentService.onResetReady(service, callback, status) and returns that
 * call's result.
 */
package de.dm.om.omconsentsdk.usercentrics;

import com.usercentrics.sdk.UsercentricsReadyStatus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UsercentricsReadyStatusCallback implements Function1 {
    public final UsercentricsConsentService service;
    public final Function0 callback;

    public UsercentricsReadyStatusCallback(UsercentricsConsentService usercentricsConsentService, Function0 function0) {
        this.service = usercentricsConsentService;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any argument other than a UsercentricsReadyStatus throws ClassCastException here, before
        // onResetReady runs.
        UsercentricsReadyStatus usercentricsReadyStatus = (UsercentricsReadyStatus) obj;
        return UsercentricsConsentService.onResetReady(this.service, this.callback, usercentricsReadyStatus);
    }
}
