/*
 * Turns a UsercentricsError into a call to UsercentricsConsentService.onResetFailed with the
 * service captured at construction, and returns that call's result. The argument must be a
 * UsercentricsError or the cast throws.
 */
package de.dm.om.omconsentsdk.usercentrics;

import com.usercentrics.sdk.errors.UsercentricsError;

import kotlin.jvm.functions.Function1;

public final class UsercentricsErrorHandler implements Function1 {
    public final UsercentricsConsentService service;

    public UsercentricsErrorHandler(UsercentricsConsentService usercentricsConsentService) {
        this.service = usercentricsConsentService;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return UsercentricsConsentService.onResetFailed(this.service, (UsercentricsError) obj);
    }
}
